/*
 * Dagger members injector for BleCarUpdateFragment. It stores a presenter provider, and on
 * injection it passes the provided presenter to the shared base-fragment injector.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleCarUpdateFragment_MembersInjector implements MembersInjector<BleCarUpdateFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public BleCarUpdateFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<BleCarUpdateFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new BleCarUpdateFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BleCarUpdateFragment instance) {
        // The presenter is the only member injected. Each call takes one value from the provider.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
