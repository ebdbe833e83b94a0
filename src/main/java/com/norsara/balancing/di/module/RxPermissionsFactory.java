/*
 * Builds an RxPermissions for Dagger from the current View2: get() reads the view from the
 * injected provider and passes it to RxPermissionsModule.provideRxPermissions. A null result is
 * rejected with a NullPointerException carrying the @Provides message. Generated component code
 * can use create() to hold a factory, or call the static provideInstance path directly.
 */
package com.norsara.balancing.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import contract.BleConnectedContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxPermissionsFactory implements Factory<RxPermissions> {
    private final Provider<BleConnectedContract.View2> viewProvider;

    public RxPermissionsFactory(Provider<BleConnectedContract.View2> viewProvider) {
        this.viewProvider = viewProvider;
    }

    @Override
    public RxPermissions get() {
        return provideInstance(viewProvider);
    }

    public static RxPermissionsFactory create(Provider<BleConnectedContract.View2> viewProvider) {
        return new RxPermissionsFactory(viewProvider);
    }

    public static RxPermissions provideInstance(Provider<BleConnectedContract.View2> viewProvider) {
        // Reads the provider once per call, so each call can see a different view if the provider
        // yields one.
        return provideRxPermissions(viewProvider.get());
    }

    public static RxPermissions provideRxPermissions(BleConnectedContract.View2 view) {
        return Preconditions.checkNotNull(RxPermissionsModule.provideRxPermissions(view),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
