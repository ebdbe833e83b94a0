/*
 * Drives the settings fragment of MainActivity and the ColorSetTypeActivity screen against a
 * Scooter whose onCommand callback answers chosen function numbers with fixed frames. openSettings
 * must run first in each settings test: it opens the dashboard, sends the series frame and then
 * opens the settings page. The tests switch sections through the st_top_* views, work controls by
 * clicks or synthetic touches, and then check the views, the stored preferences or the commands
 * the scooter received.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.mvp.ui.activity.ColorSetTypeActivity;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.fragment.BleCarSettingFragment;
import com.norsara.balancing.mvp.ui.view.CheckSimpleView;
import com.norsara.balancing.mvp.ui.view.ColorSeekView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings page and the colour screen against a shadowed scooter. */
public class SettingsTest extends AppTestBase {
    private final Scooter scooter = new Scooter("C4:7F:51:00:12:3F", "Aerlang APP", true);
    private MainActivity main;

    /** Dashboard of a scooter of the given series, then its settings page. */
    private void openSettings(int series) {
        // The series is the second argument of the 0x0A frame, and the toolbar is only clicked
        // once lastBleBack("cur_info") is non-null.
        main = openDashboard(scooter, () -> { });
        scooter.send(Scooter.frame(0x0A, series, 0, 0, 0, 9));
        await("the series", () -> lastBleBack("cur_info") != null);
        main.findViewById(R.id.toolbar_right).performClick();
        await("the settings page", () -> top(main) instanceof BleCarSettingFragment);
    }

    private void tap(int id) {
        // Calls pauseBetweenTaps before each click and idle after it, so consecutive taps are
        // never run back to back.
        pauseBetweenTaps();
        main.findViewById(id).performClick();
        idle();
    }

    private static void touch(View view, float x) {
        // Sends a down and then an up 50 ms later at the same x and at half the view height, with
        // no move between them, so the view sees a tap at that x; callers pass half the width to
        // hit the middle of a slider or colour bar.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void sectionsShowWhatTheScooterReports() {
        // Only function 12 and function 50 with first payload byte 0 get a reply; the assertions
        // below are the page's reading of these two frames.
        scooter.onCommand = (function, payload) -> {
            if (function == 12) {
                scooter.send(Scooter.frame(0x0C, 1, 2, 7));
            } else if (function == 50 && payload[0] == 0) {
                scooter.send(Scooter.frame(0x32, 0, 4, 1, 1, 1, 2, 3));
            }
        };
        openSettings(4);
        advance(500);
        advanceUntil("the scooter's settings", () -> lastBleBack("car_info") != null);
        // The 1 and 2 of the 0x0C reply show as version "1.2", and its 7 shows as the
        // manufacturer.
        String info = ((TextView) main.findViewById(R.id.tv_device_info)).getText().toString();
        assertTrue(info, info.contains(main.getString(R.string.version) + "1.2"));
        assertTrue(info, info.contains(main.getString(R.string.manufacturer) + "7"));

        tap(R.id.st_top_dongli);
        assertEquals(View.VISIBLE, main.findViewById(R.id.dongli_select_jieneng).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.dongli_select_zhengchang).getVisibility());
        tap(R.id.st_top_jichu);
        assertTrue(((CheckSimpleView) main.findViewById(R.id.st_jichu_switch_dingsuxunhang)).isChecked());
        tap(R.id.st_top_fenweideng);
        assertEquals(3, ((WheelView) main.findViewById(R.id.wheelview)).getCurrentItem());
    }

    @Test
    public void sliderSwitchAndFactoryResetSendTheirCommands() {
        // Series 3 here, so both stored keys checked below end in 3.
        openSettings(3);
        tap(R.id.st_top_sudu);
        View speed = main.findViewById(R.id.bsb_qixing);
        // Touching the middle of the slider gives the value 10, which is sent as the first payload
        // value of function 4 and stored under bsb_qixing3.
        touch(speed, speed.getWidth() / 2f);
        tap(R.id.st_top_jichu);
        main.findViewById(R.id.st_jichu_switch_daoche).performClick();
        tap(R.id.huifu_chuchang);
        List<View> buttons = new ArrayList<>();
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.ok), buttons);
        buttons.get(0).performClick();

        // The three commands are function 4 with 10, plus functions 23 and 26; their order is not
        // checked.
        await("the three commands", () -> scooter.received(4, 10, 0, 0, 0) && scooter.received(23) && scooter.received(26));
        assertEquals(10, PreferenceHelper.getInstance().getInt("bsb_qixing3", 0));
        assertTrue(PreferenceHelper.getInstance().getBoolean("isOpen_st_jichu_switch_daoche_3", false));
    }

    @Test
    public void anotherSeriesInTheParametersRebuildsThePageWhoseLevelsAndTrimsReachTheScooter() {
        openSettings(4);
        assertEquals(View.GONE, main.findViewById(R.id.st_top_nandu).getVisibility());
        // The first value of this 0x11 frame, 3, is a new series, and the awaited condition is
        // that the page now shows st_top_nandu.
        scooter.send(Scooter.frame(0x11, 3, 1, 0, 1, 7, 0));
        await("the series 3 page", () -> main.findViewById(R.id.st_top_nandu).getVisibility() == View.VISIBLE);

        tap(R.id.st_top_weitiao);
        tap(R.id.st_weitiao_pingheng_sub);
        tap(R.id.st_weitiao_pingheng_add);
        tap(R.id.st_top_jichu);
        tap(R.id.st_jichu_switch_ganying);
        tap(R.id.jichu_rb_smart_itme2);
        // One sub and then one add on the trim must give function 13 with -1 and with 1, and the
        // second smart radio item must give function 24 with 2.
        await("the trims and the level", () -> scooter.received(13, -1, 0, 0, 0) && scooter.received(13, 1, 0, 0, 0)
                && scooter.received(24, 2, 0, 0, 0));
    }

    @Test
    public void colourScreenSendsAndStoresAColourAndShowsTheScooterColours() {
        scooter.onCommand = (function, payload) -> {
            if (function == 50 && payload[0] == 1) {
                // Four RGB triples follow the leading 1: 255,0,0, then 0,255,0, then 0,0,255, then
                // 10,20,30.
                scooter.send(Scooter.frame(0x32, 1, 255, 0, 0, 0, 255, 0, 0, 0, 255, 10, 20, 30));
            }
        };
        openSettings(4);
        tap(R.id.st_top_fenweideng);
        tap(R.id.tv_fenweideng_to_set);
        Intent colours = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The deviceType extra carries series 4, and the screen is opened from this same intent.
        assertEquals(4, colours.getIntExtra("deviceType", 0));
        ColorSetTypeActivity screen = open(ColorSetTypeActivity.class, colours);

        ColorSeekView first = screen.findViewById(R.id.colorBar1);
        touch(first, first.getWidth() / 2f);
        int chosen = first.getColor();
        assertEquals(chosen, PreferenceHelper.getInstance().getInt("type3Color0", 0));
        // The chosen colour is stored under type3Color0 and sent as function 14 with its red,
        // green and blue values and a trailing 0.
        await("the colour command", () -> scooter.received(14, Color.red(chosen), Color.green(chosen), Color.blue(chosen), 0));

        advance(300);
        // The last triple 10,20,30 becomes 0xFF0A141E on colorBar4, because 0x0A, 0x14 and 0x1E
        // are 10, 20 and 30 with full alpha; the first triple 255,0,0 becomes 0xFFFF0000 on
        // colorBar1, replacing the touched colour.
        advanceUntil("the scooter's colours", () -> ((ColorSeekView) screen.findViewById(R.id.colorBar4)).getColor() == 0xFF0A141E);
        assertEquals(0xFFFF0000, ((ColorSeekView) screen.findViewById(R.id.colorBar1)).getColor());
    }

    @Test
    public void colourSyncReportsFailureWhenTheScooterStaysSilent() {
        // No onCommand is set, so no request is ever answered; the screen is opened directly with
        // deviceType 4.
        openDashboard(scooter, () -> { });
        ColorSetTypeActivity screen = open(ColorSetTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ColorSetTypeActivity.class).putExtra("deviceType", 4));
        advance(300);
        advance(4000);
        await("the colour requests", () -> scooter.received(50, 1, 0, 0, 0));
        advance(1000);
        await("the failure", () -> hudTexts(screen).contains(screen.getString(R.string.syncfailed)));
    }
}
