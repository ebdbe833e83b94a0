package com.norsara.balancing.mvp.ui.util;

import timber.log.Timber;

/** The app's short log call for a failure worth noting. */
public class AppLog {
    public static void c(String message) {
        Timber.e(message);
    }
}
