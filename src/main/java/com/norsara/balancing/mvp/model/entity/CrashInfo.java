package com.norsara.balancing.mvp.model.entity;

import android.util.Log;

/**
 * One crash for the crash log: when it happened and its stack trace.
 */
public class CrashInfo {
    private final String time;
    private final Throwable throwable;

    public CrashInfo(String time, Throwable throwable) {
        this.time = time;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "************* Crash Head ****************\n"
                + "Time Of Crash      : " + time + "\n"
                + Log.getStackTraceString(throwable) + "\n";
    }
}
