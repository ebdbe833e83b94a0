/*
 * Two tests of the start sequence built on AppTestBase's open, which sets up an activity, idles
 * the main thread and destroys it after the test. The first walks launcher intent, accepted
 * notice, main activity and service queue; the second sets AppConfig.defaultStreamIndex before
 * opening MainActivity and reads which search page the home fragment placed.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.activity.WelcomeActivity;
import com.norsara.balancing.mvp.ui.fragment.BleFasciaGunSearchFragment;
import com.norsara.balancing.mvp.ui.fragment.BleSearchDialogFragment;
import com.norsara.balancing.mvp.ui.fragment.BleSearchTFragment;
import com.norsara.balancing.mvp.ui.fragment.MainOneHomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app starts as a phone starts it: launcher, privacy notice, main screen, search page. */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherLeadsToMainScreenWithDefaultSearchPageAndBluetoothService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = open(WelcomeActivity.class, launch);

        // open has already idled the main thread, so the privacy dialog is showing and its accept
        // button can be clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.st_enble).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = open(MainActivity.class, next);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(home instanceof MainOneHomeFragment);
        // The search page sits one level down, in the home fragment's child manager; index 0, set
        // by the base setUp, selects BleSearchDialogFragment.
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.fl_content) instanceof BleSearchDialogFragment);
        Intent service = shadowOf(app).getNextStartedService();
        // Started services are drained in order until Bluetooth2Service turns up; an empty queue
        // gives null and fails the assertion below.
        while (service != null && !Bluetooth2Service.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull(service);
    }

    @Test
    public void streamIndexFiveAndSevenLoadTheirOwnSearchPages() {
        assertEquals(BleSearchTFragment.class, searchPageFor(5).getClass());
        assertEquals(BleFasciaGunSearchFragment.class, searchPageFor(7).getClass());
    }

    private Fragment searchPageFor(int index) {
        // The index is read while the activity sets up, so it is set before open; each call builds
        // a fresh MainActivity.
        AppConfig.defaultStreamIndex = index;
        MainActivity main = open(MainActivity.class, null);
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return home.getChildFragmentManager().findFragmentById(R.id.fl_content);
    }
}
