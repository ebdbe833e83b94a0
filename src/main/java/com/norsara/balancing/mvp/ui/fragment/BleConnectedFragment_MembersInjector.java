package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import o1.g_2;

public final class BleConnectedFragment_MembersInjector implements g_2<BleConnectedFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;
    private final Provider<RxPermissions> rxPermissionsProvider;

    public BleConnectedFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider, Provider<RxPermissions> rxPermissionsProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.rxPermissionsProvider = rxPermissionsProvider;
    }

    public static g_2<BleConnectedFragment> create(Provider<MainHomePresenter> mPresenterProvider, Provider<RxPermissions> rxPermissionsProvider) {
        return new BleConnectedFragment_MembersInjector(mPresenterProvider, rxPermissionsProvider);
    }

    @Override
    public void injectMembers(BleConnectedFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectRxPermissions(instance, rxPermissionsProvider.get());
    }

    public static void injectRxPermissions(BleConnectedFragment instance, RxPermissions rxPermissions) {
        instance.rxPermissions = rxPermissions;
    }
}
