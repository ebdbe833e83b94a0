/*
 * Drives MainActivity's dashboard, password page and error page by feeding scooter frames as
 * notifications, then reads views, HUD texts, system notifications, preferences and the bytes the
 * app wrote. The backend starts once per class; each test opens the dashboard against its own
 * Scooter, and report wraps a payload with Scooter.frame and sends it. The view helpers read
 * through main, which dashboard sets, so dashboard must run before text, lockWithPasswordPage's
 * clicks or errorPage.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.fragment.BleCarErrorFragment;
import com.norsara.balancing.mvp.ui.fragment.BleCarPassInputFragment;
import com.norsara.balancing.mvp.ui.fragment.BleConnectedFragment;
import com.norsara.balancing.mvp.ui.view.ColorNewProgressBar;

import java.time.Duration;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** The dashboard, the password page and the error page, driven by a shadowed scooter. */
public class DashboardTest extends AppTestBase {
    /**
     * The frame the app must write for password 123456: byte 4 gives eight payload bytes, so 5 + 8
     * + 2 = 15 bytes, and the payload opens with the digits 1 to 6 as raw byte values.
     */
    private static final byte[] PASSWORD_COMMAND = {0x5A, 0x01, 0x20, 0x00, 0x08, 1, 2, 3, 4, 5, 6,
            (byte) 0xBA, (byte) 0xDD, 0x15, (byte) 0xCA};
    /**
     * JUnit 4 creates a new test instance for each test method, so every test gets a fresh scooter
     * and an empty written list.
     */
    private final Scooter scooter = new Scooter("C4:7F:51:00:12:3F", "Aerlang APP", true);
    private MainActivity main;

    /**
     * Static and run once before all tests of the class, so they share one backend.
     */
    @BeforeClass
    public static void backendOn() throws Exception {
        startBackend(FIRMWARE);
    }

    private void dashboard() {
        main = openDashboard(scooter, () -> { });
    }

    /**
     * Scooter.frame keeps only the low byte of each payload value; the frame arrives as one
     * notification.
     */
    private void report(int function, int... payload) {
        scooter.send(Scooter.frame(function, payload));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The texts a custom view draws, joined by "|". */
    private static String drawnTexts(View view) {
        StringBuilder texts = new StringBuilder();
        // The canvas is backed by a bitmap of the view's size, so the view must already be laid
        // out with non-zero width and height. Only this drawText overload is captured; text drawn
        // through other overloads is not recorded.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append('|').append(text);
            }
        });
        // Each text gets a leading bar and one bar closes the string, so texts "12" then "05" give
        // "|12|05|", and a search for "|3|3|" cannot match part of a longer text.
        return texts.append('|').toString();
    }

    @Test
    public void dashboardShowsWhatTheScooterReports() {
        dashboard();
        report(0x01, 0, 0x01, 0x40);
        ColorNewProgressBar speed = main.findViewById(R.id.cnpb_speed);
        await("the speed on the bar", () -> speed.getMaxValues() == 35f);
        speed.setCurrentValues(12.05f);
        // Lets two seconds of main-looper work run before the bar is drawn.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The expected strings show the whole and fractional parts drawn as separate texts: 12.05
        // gives "12" and "05", 3.3 gives "3" and "3".
        assertTrue(drawnTexts(speed), drawnTexts(speed).contains("|12|05|"));
        speed.setCurrentValues(3.3f);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(drawnTexts(speed), drawnTexts(speed).contains("|3|3|"));

        // Function 0x08 with first byte 1 must bring the locked page; the report with 0, 0 below
        // lifts it.
        report(0x08, 1, 0);
        advanceUntil("the locked page", () -> main.findViewById(R.id.stv_lock_state).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_trip).getVisibility());
        assertTrue(hudTexts(main).contains(main.getString(R.string.locked)));

        report(0x08, 0, 0);
        // With the lock lifted, error code 7 must turn the tip into the problem text, and tapping
        // the tip must open the error page.
        report(0x09, 7);
        advanceUntil("the unlocked page", () -> main.findViewById(R.id.stv_lock_state).getVisibility() == View.GONE
                && lastBleBack("cur_err_code") != null);
        assertEquals(main.getString(R.string.problem_with_device), text(R.id.st_tip));
        main.findViewById(R.id.st_tip).performClick();
        await("the error page", () -> top(main) instanceof BleCarErrorFragment);
    }

    @Test
    public void newerFirmwareIsAnnounced() {
        dashboard();
        // The expected notification text begins with a newline, and both title and text are
        // compared exactly.
        report(0x11, 4, 1, 0, 1, 7, 1, 0);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        await("the firmware notice", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.firmware_upgrade), notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("\nSmoother start and a new lock mode.", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private void typePassword(String digits) {
        GridView keys = main.findViewById(R.id.gv_keyboard);
        for (char c : (digits + "C").toCharArray()) {
            // '1' to '9' map to grid positions 0 to 8, '0' to 10 and the appended 'C' to 11, so
            // "12" taps 0, 1 and 11; every call ends with a tap on 11 and position 9 is never
            // tapped.
            int position = c == 'C' ? 11 : c == '0' ? 10 : c - '1';
            // Fires the grid's item listener with a fresh view from the adapter, without any touch
            // input.
            keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
        }
    }

    private void lockWithPasswordPage() {
        dashboard();
        report(0x0A, 4, 0, 0xBC, 0x61, 0x4E);
        report(0x08, 0, 1);
        // Both the lock value and the device info must have arrived before the lock button is
        // tapped.
        await("the lock state", () -> lastBleBack("cur_lock") != null && lastBleBack("cur_info") != null);
        main.findViewById(R.id.st_lock).performClick();
        await("the password page", () -> top(main) instanceof BleCarPassInputFragment);
    }

    @Test
    public void newLockScooterLocksThroughThePasswordPageWithTheCheckCode() {
        lockWithPasswordPage();
        // The page shows the device id reported by the 0x0A frame above.
        assertEquals(main.getString(R.string.deviceid) + ":12345678", text(R.id.tv_hex));
        // Clears earlier writes so allWritten holds only what the password entry sends.
        scooter.written.clear();
        typePassword("123456");
        await("the password command", () -> Arrays.equals(PASSWORD_COMMAND, scooter.allWritten()));

        // The scooter's lock report must bring back the dashboard; the digits are then stored as
        // hex pairs, "010203040506", under a key ending in the device id.
        report(0x08, 1, 1);
        await("the dashboard again", () -> top(main) instanceof BleConnectedFragment);
        assertEquals("010203040506", PreferenceHelper.getInstance().getString("car_lock_pass_12345678", ""));
    }

    @Test
    public void shortOrUnconfirmedPasswordIsRefused() {
        lockWithPasswordPage();
        scooter.written.clear();
        // Five digits and the closing tap must only show the lockcode hint and write nothing.
        typePassword("12345");
        idle();
        assertTrue(hudTexts(main).contains(main.getString(R.string.lockcode)));
        assertEquals(0, scooter.written.size());

        // The page keeps the five digits already typed, so adding the sixth and the closing tap
        // sends the command.
        typePassword("6");
        await("the password command", () -> scooter.allWritten().length > 0);
        // No lock report is sent here; after 11 s of looper time the refusal must show, the
        // password page stays on top and nothing is stored.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(11));
        await("the refusal", () -> hudTexts(main).contains(main.getString(R.string.passworderror)));
        assertTrue(top(main) instanceof BleCarPassInputFragment);
        assertEquals("", PreferenceHelper.getInstance().getString("car_lock_pass_12345678", ""));
    }

    private RecyclerView errorPage(int series, int code) {
        report(0x0A, series, 0, 0, 0, 1);
        report(0x09, code);
        // The byte casts make codes above 127 compare equal to the stored byte, e.g. 0x85 and
        // -123; cur_info must match the series too, so values left from an earlier call cannot
        // pass the wait.
        await("the error code", () -> lastBleBack("cur_err_code") != null && (byte) lastBleBack("cur_err_code").getData() == (byte) code
                && (int) lastBleBack("cur_info").getData() == series);
        pauseBetweenTaps();
        main.findViewById(R.id.st_tip).performClick();
        await("the error page", () -> top(main) instanceof BleCarErrorFragment);
        RecyclerView list = main.findViewById(R.id.rv_image);
        await("the nine errors", () -> list.getChildCount() == 9);
        // Another 600 ms of looper time before the rows are read.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(600));
        return list;
    }

    private static String tag(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_tag)).getText().toString();
    }

    @Test
    public void errorPageListsTheErrorsOfSeriesFourFlagsAndOfOtherSeriesCodes() {
        dashboard();
        // Series 4 reads the code as flags: 0x05 has bits 0 and 2 set, and rows 0 and 2 are the
        // ones with a background.
        RecyclerView flags = errorPage(4, 0x05);
        assertEquals(main.getString(R.string.sc_err1), tag(flags, 0));
        assertEquals("--", tag(flags, 3));
        assertNotNull(flags.getChildAt(0).getBackground());
        assertNull(flags.getChildAt(1).getBackground());
        assertNotNull(flags.getChildAt(2).getBackground());

        main.onBackPressed();
        await("the dashboard", () -> top(main) instanceof BleConnectedFragment);
        // Series 2 reads the code as a number: code 6 marks row 5 only, and the ninth row is
        // error9.
        RecyclerView codes = errorPage(2, 6);
        assertEquals(main.getString(R.string.error9), tag(codes, 8));
        assertNull(codes.getChildAt(0).getBackground());
        assertNotNull(codes.getChildAt(5).getBackground());
    }
}
