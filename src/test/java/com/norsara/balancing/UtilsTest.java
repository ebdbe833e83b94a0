/*
 * Checks DateUtils.daysBetween and TimeUtils.formatTime with New York as the default zone, and
 * checks that the custom CountDownTimer ticks again when it is started after pause, moving time
 * through the main looper shadow.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norsara.balancing.mvp.ui.util.DateUtils;
import com.norsara.balancing.mvp.ui.util.TimeUtils;
import com.norsara.balancing.mvp.ui.view.CountDownTimer;

import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date, time and timer helpers, in a zone that observes daylight saving. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The default zone is JVM-wide, so it is saved here and restored after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void datesCountWholeDaysAcrossTheSpringChangeAndIsoTimesAreUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Months are zero-based, so 2 is March. The two times are only 20 hours apart but fall on
        // consecutive calendar days, so the expected 1 counts calendar days, not 24-hour spans.
        assertEquals(1, DateUtils.daysBetween(new GregorianCalendar(2025, 2, 9, 12, 0).getTime(),
                new GregorianCalendar(2025, 2, 10, 8, 0).getTime()));
        // Epoch 0 formats as UTC midnight with a Z, even though the default zone is New York.
        assertEquals("1970-01-01T00:00:00Z", TimeUtils.formatTime(0, TimeUtils.ISO_DATE_TIME_FORMAT));
    }

    @Test
    public void timerStartedAfterAPauseTicksAgain() {
        AtomicInteger ticks = new AtomicInteger();
        CountDownTimer timer = new CountDownTimer(5000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.incrementAndGet();
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
        timer.pause();
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ticks.get() > 0);
    }
}
