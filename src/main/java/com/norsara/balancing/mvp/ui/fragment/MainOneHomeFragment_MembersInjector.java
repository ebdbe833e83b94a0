/*
 * Injects only the presenter into MainOneHomeFragment, through the shared base fragment injector,
 * reading a value from the provider on each injectMembers call.
 */
package com.norsara.balancing.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MainOneHomeFragment_MembersInjector implements MembersInjector<MainOneHomeFragment> {
    private final Provider<MainHomePresenter> mPresenterProvider;

    public MainOneHomeFragment_MembersInjector(Provider<MainHomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(MainOneHomeFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider.get());
    }

    public static MembersInjector<MainOneHomeFragment> create(Provider<MainHomePresenter> mPresenterProvider) {
        return new MainOneHomeFragment_MembersInjector(mPresenterProvider);
    }

}
