package com.norsara.hudprogress;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.norsara.hudprogress.WisdomHUD.DismissCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Coordinates the lifecycle of the HUD overlay.
 *
 * <p>Owns a lazily created shared instance, the current container or
 * window overlay, and a one-shot timer that dismisses the view after
 * {@link WisdomHUD#durationMs} (at least one second). Loading states
 * (4 and 5) of the shared instance are not dismissed automatically.
 */
class WisdomHUDManager {

    // ---------------------------------------------------------------- singleton
    private static WisdomHUDManager instance = null;

    // ---------------------------------------------------------------- state
    private boolean addedToWindow = false;
    private final long minDurationMs = 1000;
    private Timer dismissTimer;
    private ViewGroup container;
    private DismissCallback callback;
    private WisdomHUDHintView hintView;

    /**
     * Status codes are shared with the hint view. 4 and 5 are loading states, which the timer
     * dismisses only on a non-shared instance.
     */
    private int status = 0;

    /**
     * Show the HUD as a window overlay on the main thread, using the shared
     * instance when {@code useGlobal} is set, else a new one.
     */
    public static void showWithContext(int hintStatus, Context useContext, String messageText,
                                         DismissCallback callback, boolean useGlobal) {
        // Views may only be touched on the main thread, so all of this work is posted there.
        WisdomHUD.runOnMain(() -> {
            try {
                WisdomHUDManager manager = useGlobal
                        ? WisdomHUDManager.getInstance()
                        : WisdomHUDManager.newInstance();
                // Status and callback are set before the null check, so a null context still
                // replaces them on the chosen instance.
                manager.status = hintStatus;
                manager.callback = callback;
                if (useContext == null) return;
                // A non-null application context selects window-overlay mode. The caller's own
                // context creates the view and supplies the WindowManager.
                manager.show(useContext.getApplicationContext(), useContext, null, messageText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    WisdomHUDManager() {
    }

    /** Create a separate, non-shared manager. */
    public static WisdomHUDManager newInstance() {
        return new WisdomHUDManager();
    }

    /**
     * Attach the hint view (to {@code parent}, or as a window overlay when
     * {@code appContext} is given), update it for the current status and
     * re-arm the auto-dismiss timer.
     *
     * @param appContext application context for a window overlay, or {@code null}
     * @param activity   context used to create the hint view
     * @param parent     optional container to add the hint view to
     * @param message    message text
     */
    private void show(Context appContext, Context activity, ViewGroup parent,
                      String message) {
        // An existing view is reused only if it is in the same container and the same mode.
        // Otherwise it is removed and rebuilt.
        if (container != parent) {
            removeHintView();
        } else if ((appContext != null && !addedToWindow) ||
                ((appContext == null && addedToWindow))) {
            removeHintView();
        }

        container = parent;
        // A reused view keeps its place and only gets the new status and text below.
        if (hintView == null) {
            hintView = new WisdomHUDHintView(activity);
            if (container != null) {
                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                l.addRule(RelativeLayout.CENTER_IN_PARENT);

                container.addView(hintView, l);
                addedToWindow = false;
            } else if (appContext != null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                params.gravity = Gravity.CENTER;
                params.format = PixelFormat.TRANSLUCENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                try {
                    WindowManager windowManager = (WindowManager) hintView.getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null) {
                        windowManager.addView(hintView, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("err", e.getMessage());
                    // If the overlay could not be added, no status update and no dismiss timer
                    // follow.
                    return;
                }

                addedToWindow = true;
            }
        }

        hintView.updateStatus(status, message);
        // Every show restarts the countdown, so showing again keeps the HUD up longer.
        scheduleDismiss();
    }

    /** Return the shared singleton, instantiating one on first call. */
    public static WisdomHUDManager getInstance() {
        synchronized (WisdomHUDManager.class) {
            if (instance == null) {
                instance = new WisdomHUDManager();
            }
        }
        return instance;
    }

    /**
     * Dismiss the shared instance's view from window or container on the
     * main thread and fire its pending callback.
     */
    public static void dismiss() {
        WisdomHUD.runOnMain(() -> {
            // This reaches only the shared instance. A manager from newInstance closes only
            // through its own timer.
            WisdomHUDManager.getInstance().dismissInternal();
        });
    }

    /**
     * Show the HUD inside an optional {@link ViewGroup} on the main thread,
     * using the shared instance with the given status and callback.
     */
    public static void showOn(int hintStatus, Context activity, ViewGroup parent,
                                String message, DismissCallback callback) {
        WisdomHUD.runOnMain(() -> {
            WisdomHUDManager localInstance = WisdomHUDManager.getInstance();
            localInstance.status = hintStatus;
            localInstance.callback = callback;
            // As in showWithContext, status and callback change even when no view will be shown.
            if (activity == null) return;

            localInstance.show(null, activity, parent, message);
        });
    }

    /**
     * Cancel any pending dismiss timer and, unless loading on the shared
     * instance, schedule a new dismiss on the main thread.
     */
    private void scheduleDismiss() {
        if (dismissTimer != null) {
            // Cancelling also ends the old Timer's thread. A new Timer is created below.
            dismissTimer.cancel();
        }
        // Only the shared instance waits for dismiss(); one from newInstance has just its timer.
        if ((status == 4 || status == 5) && this == instance) { // loading + show text  |   loading + nothing
            return;
        }
        TimerTask dismissTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // The timer fires on a background thread, so the dismissal is posted to the
                    // main thread.
                    WisdomHUD.runOnMain(() -> {
                        dismissInternal();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        long actualDuration = WisdomHUD.durationMs;
        // For example, 500 ms becomes 1000 ms, while the default 2500 ms is kept.
        if (actualDuration < minDurationMs) {
            actualDuration = minDurationMs; // 1 second is the shortest time
        }
        dismissTimer = new Timer();
        dismissTimer.schedule(dismissTask, actualDuration);
    }

    /** Tear down the hint view + fire the pending callback. Always called on the main thread. */
    private void dismissInternal() {
        removeHintView();
        if (callback != null) {
            // Fired after the view is gone, then cleared so it fires at most once per show.
            callback.onDismissed();
            callback = null;
        }
    }

    /**
     * Remove the view from its container or window and clear the references.
     */
    private void removeHintView() {
        if (hintView != null) {
            if (container != null) {
                container.removeView(hintView);
            } else if (hintView.getContext() != null && !hintView.getContext().isRestricted()) {
                try {
                    WindowManager windowManager = (WindowManager) hintView.getContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    windowManager.removeView(hintView);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("err hud", "界面可能已关闭导致内存泄露异常...catch!");
                }
            }
        }
        // The references are cleared even if removal failed, so the next show builds a fresh view.
        hintView = null;
        container = null;
        addedToWindow = false;
    }
}
