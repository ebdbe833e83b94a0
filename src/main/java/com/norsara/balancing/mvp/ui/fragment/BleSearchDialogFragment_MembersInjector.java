/*
 * Dagger members injector for BleSearchDialogFragment, holding providers for MainHomePresenter and
 * RxPermissions. On each injectMembers call it gets one instance from each provider, sets the
 * presenter through BaseFragment_MembersInjector, and then assigns the RxPermissions instance to
 * the instance's mRxPermissions field.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleSearchDialogFragment_MembersInjector implements MembersInjector<BleSearchDialogFragment> {
  private final Provider<MainHomePresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public BleSearchDialogFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<BleSearchDialogFragment> create(
      Provider<MainHomePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new BleSearchDialogFragment_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(BleSearchDialogFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  public static void injectMRxPermissions(BleSearchDialogFragment instance,
      RxPermissions mRxPermissions) {
    // A direct field write, so mRxPermissions must be accessible from this package.
    instance.mRxPermissions = mRxPermissions;
  }
}
