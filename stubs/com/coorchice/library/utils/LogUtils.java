package com.coorchice.library.utils;

/** Stand-in for SuperTextView's log switch. */
public final class LogUtils {
    /** Whether the view logs its drawing. */
    public static boolean DEBUG = true;

    private LogUtils() {
    }
}
