package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import o1.g_2;

public final class BleCarSettingFragment_MembersInjector implements g_2<BleCarSettingFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public BleCarSettingFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static g_2<BleCarSettingFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new BleCarSettingFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(BleCarSettingFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
