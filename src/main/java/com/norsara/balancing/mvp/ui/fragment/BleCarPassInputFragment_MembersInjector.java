/*
 * Dagger members injector for BleCarPassInputFragment. It holds a presenter provider, and on
 * injection it takes a presenter from that provider and hands it to the shared base-fragment
 * injector.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleCarPassInputFragment_MembersInjector implements MembersInjector<BleCarPassInputFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public BleCarPassInputFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<BleCarPassInputFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new BleCarPassInputFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BleCarPassInputFragment instance) {
        // Only the presenter is injected here. This fragment has no other members set by this
        // injector.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
