/*
 * Writes one info-level Timber line for each activity lifecycle callback, so the order in which
 * screens are created, shown, hidden and destroyed can be followed in the log. Every message is
 * the activity's toString() followed by the callback's name.
 */
package com.norsara.balancing.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Object's default toString() ends in an identity hash, so two instances of the same
        // activity class log as different strings.
        Timber.i(activity.toString() + " - onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.i(activity.toString() + " - onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.i(activity.toString() + " - onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i(activity.toString() + " - onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.i(activity.toString() + " - onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only logs; outState is left as it is.
        Timber.i(activity.toString() + " - onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.i(activity.toString() + " - onActivityDestroyed");
    }
}
