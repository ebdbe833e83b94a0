/*
 * Dagger members injector for BleConnectedFragment, which needs both a presenter and an
 * RxPermissions instance. injectMembers takes one value from each provider, presenter first, and
 * sets them on the fragment.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleConnectedFragment_MembersInjector implements MembersInjector<BleConnectedFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;
    private final Provider<RxPermissions> rxPermissionsProvider;

    public BleConnectedFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider, Provider<RxPermissions> rxPermissionsProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.rxPermissionsProvider = rxPermissionsProvider;
    }

    public static MembersInjector<BleConnectedFragment> create(Provider<MainHomePresenter> mPresenterProvider, Provider<RxPermissions> rxPermissionsProvider) {
        return new BleConnectedFragment_MembersInjector(mPresenterProvider, rxPermissionsProvider);
    }

    @Override
    public void injectMembers(BleConnectedFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        // RxPermissions is written straight into the fragment's rxPermissions field, so that field
        // must stay visible within this package.
        injectRxPermissions(instance, rxPermissionsProvider.get());
    }

    /**
     * A static setter that works without an injector instance. It assigns whatever value it is
     * given.
     */
    public static void injectRxPermissions(BleConnectedFragment instance, RxPermissions rxPermissions) {
        instance.rxPermissions = rxPermissions;
    }
}
