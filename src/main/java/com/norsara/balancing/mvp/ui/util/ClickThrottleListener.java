/*
 * Sends a click to onIClick unless it comes less than 400 ms after the last accepted click; such
 * clicks go to onAgain instead.
 */
package com.norsara.balancing.mvp.ui.util;

import android.view.View;

public abstract class ClickThrottleListener implements View.OnClickListener {

    public static final int TIME_INTERVAL = 400;
    private long mLastClickTime = 0;

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - mLastClickTime >= TIME_INTERVAL) {
            onIClick(v);
            // The time is stamped after onIClick returns, so the window starts when the handler
            // ends.
            mLastClickTime = System.currentTimeMillis();
        } else {
            onAgain(v);
        }
    }

    protected abstract void onIClick(View v);

    protected void onAgain(View v) {
    }
}
