/*
 * Dagger members injector for BleCarUpdateCheckFragment. It stores a presenter provider, and on
 * injection it hands the provided presenter to the shared base-fragment injector.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleCarUpdateCheckFragment_MembersInjector implements MembersInjector<BleCarUpdateCheckFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public BleCarUpdateCheckFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<BleCarUpdateCheckFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new BleCarUpdateCheckFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BleCarUpdateCheckFragment instance) {
        // Only the presenter is set here. Each injection takes one value from the provider.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
