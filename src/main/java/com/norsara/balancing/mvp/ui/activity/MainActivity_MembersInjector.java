package com.norsara.balancing.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Writes MainActivity's RxPermissions field; the presenter goes through the base injector.
 */
public final class MainActivity_MembersInjector {
    private MainActivity_MembersInjector() {
    }

    public static void injectRxPermissions(MainActivity instance, RxPermissions rxPermissions) {
        instance.rxPermissions = rxPermissions;
    }
}
