/*
 * Fills BleSearchTFragment's injected fields from two providers. The presenter is set through the
 * base fragment's injector, and RxPermissions is written straight into the fragment's field.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleSearchTFragment_MembersInjector implements MembersInjector<BleSearchTFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;
    private final Provider<RxPermissions> mRxPermissionsProvider;

    public BleSearchTFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider, Provider<RxPermissions> mRxPermissionsProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mRxPermissionsProvider = mRxPermissionsProvider;
    }


    @Override
    public void injectMembers(BleSearchTFragment instance) {
        // Each call reads both providers again, so whether an instance is shared depends on how
        // each provider is scoped.
        BaseFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
        injectMRxPermissions(instance, this.mRxPermissionsProvider.get());
    }

    public static MembersInjector<BleSearchTFragment> create(Provider<MainHomePresenter> mPresenterProvider, Provider<RxPermissions> mRxPermissionsProvider) {
        return new BleSearchTFragment_MembersInjector(mPresenterProvider,  mRxPermissionsProvider);
    }

    public static void injectMRxPermissions(BleSearchTFragment instance, RxPermissions mRxPermissions) {
        // Assigns the field directly, which only compiles because mRxPermissions is
        // package-private and this class shares its package.
        instance.mRxPermissions = mRxPermissions;
    }
}
