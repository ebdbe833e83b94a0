package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

/** Stand-in for MVPArms' AppLifecycles: hooks into the Application's lifecycle. */
public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
