package com.norsara.balancing.mvp.ui.util;

/**
 * Routes every uncaught exception to the app's handler first, then on to the handler that was
 * installed before (so a crash still ends the thread as usual).
 */
public final class CrashHandler {
    private static Thread.UncaughtExceptionHandler previous;
    private static Thread.UncaughtExceptionHandler appHandler;

    private CrashHandler() {
    }

    public static synchronized void install(Thread.UncaughtExceptionHandler handler) {
        if (appHandler == null) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                appHandler.uncaughtException(thread, e);
                if (previous != null && !(e instanceof QuitCockroachException)) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
        appHandler = handler;
    }
}
