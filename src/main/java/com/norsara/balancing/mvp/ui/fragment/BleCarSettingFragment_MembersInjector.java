/*
 * Dagger members injector for BleCarSettingFragment. It keeps a presenter provider, and on
 * injection it passes the provided presenter to the shared base-fragment injector.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleCarSettingFragment_MembersInjector implements MembersInjector<BleCarSettingFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public BleCarSettingFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<BleCarSettingFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new BleCarSettingFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BleCarSettingFragment instance) {
        // The presenter is the only member this injector sets. Each call takes one value from the
        // provider.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
