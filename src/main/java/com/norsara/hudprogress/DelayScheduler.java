package com.norsara.hudprogress;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once after a delay, on the main thread.
 */
class DelayScheduler {
    interface Task {
        void run();
    }

    static void schedule(long delayMs, Task task) {
        new Handler(Looper.getMainLooper()).postDelayed(task::run, delayMs);
    }
}
