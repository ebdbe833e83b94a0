package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import o1.g_2;

public final class BleCarUpdateCheckFragment_MembersInjector implements g_2<BleCarUpdateCheckFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public BleCarUpdateCheckFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static g_2<BleCarUpdateCheckFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new BleCarUpdateCheckFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BleCarUpdateCheckFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
