package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import o1.g_2;

public final class BleCarUpdateFragment_MembersInjector implements g_2<BleCarUpdateFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public BleCarUpdateFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static g_2<BleCarUpdateFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new BleCarUpdateFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BleCarUpdateFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
