/*
 * Dagger members injector for BleFasciaGunSearchFragment. It keeps one provider each for the
 * presenter and for RxPermissions. On each injectMembers call, it takes one instance from each
 * provider: the presenter is written through the base fragment's injector, and mRxPermissions is
 * assigned directly.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleFasciaGunSearchFragment_MembersInjector implements MembersInjector<BleFasciaGunSearchFragment> {
  private final Provider<MainHomePresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public BleFasciaGunSearchFragment_MembersInjector(
      Provider<MainHomePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<BleFasciaGunSearchFragment> create(
      Provider<MainHomePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new BleFasciaGunSearchFragment_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(BleFasciaGunSearchFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // The assignment goes straight to the field, so mRxPermissions must stay visible to this
    // package and cannot become private.
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  public static void injectMRxPermissions(BleFasciaGunSearchFragment instance,
      RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
