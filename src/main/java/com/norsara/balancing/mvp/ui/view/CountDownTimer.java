package com.norsara.balancing.mvp.ui.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {
    /**
     * Value in millis that {@link #start()} starts the timer from.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;
    /**
     * The value passed to onTick is the elapsed realtime minus startTime. startFrom sets startTime
     * so that this value begins at the requested millis.
     */
    private long startTime;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean stopped = false;

    /**
     * boolean representing if the timer was paused
     */
    private boolean paused = false;

    private long pausedRemaining;
    private boolean finished = false;

    /**
     * @param millisInFuture    The value in millis that {@link #start()} starts from;
     *                          {@link #onFinish()} is called at once if it is not positive.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void stop() {
        this.stopped = true;
        // No further onTick runs after stop. A tick already dequeued still exits on the stopped
        // check under the same lock.
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Pause the countdown.
     */
    public synchronized final void pause() {
        if (this.stopped) {
            return;
        }
        this.paused = true;
        // Saves the current tick value so resume can continue from it. For example, if started
        // from 5000 and paused 2000 ms later, this holds 7000.
        this.pausedRemaining = SystemClock.elapsedRealtime() - startTime;
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Restart the countdown.
     */
    public synchronized final void restart() {
        // startTime is left unchanged, so ticks continue from a value that includes the time spent
        // paused or stopped.
        this.stopped = false;
        this.paused = false;

        handler.removeMessages(MSG_TICK);
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    /**
     * Resume the countdown.
     */
    public synchronized final void resume() {
        if (this.stopped || !this.paused) {
            return;
        }
        paused = false;
        // startFrom sets startTime to now minus the saved value, so ticks pick up where pause left
        // off, without the paused time.
        startFrom(pausedRemaining);
    }

    /**
     * Start the countdown.
     */
    public synchronized final void start() {
        startFrom(millisInFuture);
    }

    /**
     * Starts the timer from the given number of millis.
     *
     * @return CountDownTimer instance so you can call methods fluently.
     */
    private synchronized CountDownTimer startFrom(long fromMillisInFuture) {
        this.stopped = false;
        this.paused = false;
        // A non-positive start calls onFinish synchronously on the caller's thread and schedules
        // no ticks.
        if (fromMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        startTime = SystemClock.elapsedRealtime() - fromMillisInFuture;

        // Dropping queued ticks first keeps a repeated start or resume from running two tick
        // chains at once.
        handler.removeMessages(MSG_TICK);
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The current timer value in millis.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    private static final int MSG_TICK = 1;

    /**
     * Created without a Looper, this handler binds to the creating thread's looper. The timer must
     * be built on a thread that has one, and all callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Uses the same monitor as the synchronized methods, so stop or pause cannot
            // interleave with a tick. Callbacks run while holding it; calling those methods from a
            // callback works because the lock is reentrant.
            synchronized (CountDownTimer.this) {
                if (stopped || paused) {
                    return;
                }
                final long millisLeft = SystemClock.elapsedRealtime() - startTime;

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    CountDownTimer.this.onTick(millisLeft);
                    // The next tick is scheduled only after onTick returns, so time spent in
                    // onTick delays every later tick.
                    sendMessageDelayed(obtainMessage(MSG_TICK), countDownInterval);
                }
            }
        }
    };
}
