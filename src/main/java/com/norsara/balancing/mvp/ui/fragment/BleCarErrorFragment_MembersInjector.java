/*
 * Dagger members injector for BleCarErrorFragment. It keeps a provider of MainHomePresenter. On
 * injectMembers it takes a presenter from that provider and hands it to the base fragment's
 * injector, which sets it on the fragment.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BleCarErrorFragment_MembersInjector implements MembersInjector<BleCarErrorFragment> {
  private final Provider<MainHomePresenter> mPresenterProvider;

  public BleCarErrorFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BleCarErrorFragment> create(
      Provider<MainHomePresenter> mPresenterProvider) {
    return new BleCarErrorFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BleCarErrorFragment instance) {
    // get() is called on each injection, so whether a new presenter is made follows the provider's
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
