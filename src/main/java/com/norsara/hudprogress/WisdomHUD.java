package com.norsara.hudprogress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Public-facing HUD facade: configuration + display + lifecycle control.
 *
 * <h2>What is configurable</h2>
 * Both the auto-dismiss delay and the dialog text size are public tuning knobs:
 * <ul>
 *   <li>{@link #durationMs} sets how long the HUD stays visible (ms).</li>
 *   <li>{@link #textSizeSp} sets the text size in SP.</li>
 * </ul>
 */
public class WisdomHUD {

    // ============================================================== feature switches (set before show)
    /** HUD visibility duration in ms */
    public static long durationMs = 2500;

    /** HUD text size in SP */
    public static int textSizeSp = 13;

    /** HUD theme */
    public static int theme;

    // ============================================================== callback interface
    /**
     * Caller hook fired on the UI thread right after the HUD has been
     * dismissed.  {@code null} is allowed — the HUD simply fires no event.
     * Also used for tasks posted to the UI thread.
     */
    public interface DismissCallback {
        /**
         * runOnMain also uses this as a plain task, so a call does not always mean a dismissal.
         */
        void onDismissed();
    }

    // ============================================================== status icon show
    /**
     * Show the HUD inside a container without a callback.
     *
     * @param type      status icon to show
     * @param container ViewGroup to attach the HUD into
     * @param message   text label below the icon
     */
    public static void show(int type, final Context context, final ViewGroup container, final String message) {
        // Returns at once because the work is posted to the main thread. A null context shows
        // nothing but still replaces the shared status and callback.
        WisdomHUDManager.showOn(type, context, container, message, null);
    }

    /**
     * Show the HUD with a caller-supplied {@link DismissCallback}.
     *
     * <p>The callback runs on the UI thread once the HUD has been dismissed.
     *
     * @param container ViewGroup to attach the HUD into
     * @param type icon to show
     * @param message    text label below the icon
     * @param callback   fired on the UI thread after dismissal; may be {@code null}
     */
    public static void showWithCallback(int type, final Context context, final ViewGroup container, final String message, final DismissCallback callback) {
        WisdomHUDManager.showOn(type, context, container, message, callback);
    }

    /**
     * Show the HUD as a window overlay using the shared instance, without a callback.
     */
    public static void showToast(int type, Context context, String message) {
        // Uses the shared instance. A second toast reuses the visible view, replaces its text and
        // restarts the countdown.
        WisdomHUDManager.showWithContext(type, context, message, null, true);
    }
    /**
     * Show the HUD as a window overlay with a caller-supplied {@link DismissCallback}.
     *
     * <p>The callback runs on the UI thread once the HUD has been dismissed.
     *
     * @param type       status icon to show
     * @param callback   fired on the UI thread after dismissal; may be {@code null}
     */
    public static void showToastWithCallback(int type, final Context context, final String message, final WisdomHUD.DismissCallback callback) {
        WisdomHUDManager.showWithContext(type, context, message, callback, true);
    }
    /**
     * Show the HUD as a window overlay; {@code isStatic} selects the shared
     * instance, otherwise a new one is used.
     */
    public static void showToastWithFlag(int type, final Context context, final String message,boolean isStatic, final WisdomHUD.DismissCallback callback) {
        // With isStatic false, each call gets its own manager, which dismiss() does not reach, so
        // it closes on its timer even when loading.
        WisdomHUDManager.showWithContext(type, context, message, callback, isStatic);
    }

    /**
     * Dismiss the currently visible HUD.
     *
     * <p>Safe to call from any thread, but the actual hide always executes on the UI thread.
     * The pending {@link DismissCallback} is fired.
     */
    public static void dismiss() {
        // Only loading states 4 and 5 need this. All other states close on their own timer.
        WisdomHUDManager.dismiss();
    }

    // ============================================================== delay + timer wiring
    /**
     * Convenience overload — show after a delay with a {@link DismissCallback}.
     */
    public static void showAfterDelay(int type, final Context context, final ViewGroup container, final String message, long delay, final DismissCallback callback) {
        DelayScheduler.schedule(delay, new DelayScheduler.Task() {
            @Override
            public void run() {
                // showOn posts to the main thread itself, so it does not matter which thread runs
                // this task.
                WisdomHUDManager.showOn(type, context, container, message, callback);
            }
        });
    }
    /**
     * Convenience overload — show as a window overlay after a delay with a {@link DismissCallback}.
     */
    public static void toastAfterDelay(int type, final Context context, final String message, long delay,
                                        final DismissCallback callback) {
        DelayScheduler.schedule(delay, new DelayScheduler.Task() {
            @Override
            public void run() {
                WisdomHUDManager.showWithContext(type, context, message, callback, true);
            }
        });
    }

    // ============================================================== internals
    /**
     * Post {@code callback} to the UI thread via a freshly-constructed
     * {@link Handler} on the main looper.
     */
    public static void runOnMain(final DismissCallback callback) {
        // post always queues the task, even on the main thread, so it runs after the current
        // message and never inline.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onDismissed();
            }
        });
    }
}
