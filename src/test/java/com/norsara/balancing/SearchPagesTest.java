/*
 * Opens MainActivity with different AppConfig.defaultStreamIndex values and checks the search page
 * each one gives. The cases covered are scanning and tapping a listed scooter, connecting to a
 * stored address, the Bluetooth-off dialog, the scooter-id form sent to the backend, and indexes 5
 * and 7, whose pages pick the scooter from a menu. openSearchPage sets the index, opens the
 * activity and starts Bluetooth2Service, and connected then accepts the GATT connection and waits
 * for that page's connected view. The TT test also answers commands through Scooter.onCommand and
 * traps the app's System.exit with NoExit.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.fragment.BleConnectedFragment;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/** The three search pages against a shadowed scooter and the backend stand-in. */
public class SearchPagesTest extends AppTestBase {
    /**
     * Each connection state in arrival order; ThreadMode.POST delivers on the posting thread, so a
     * copy-on-write list lets the test read it while events arrive.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    private static final String MAC = "C4:7F:51:00:12:3F";
    private MainActivity main;

    /**
     * Static and run once before all tests of the class, so they share one backend.
     */
    @BeforeClass
    public static void backendOn() throws Exception {
        startBackend(FIRMWARE);
    }

    @Subscriber(mode = ThreadMode.POST)
    public void onState(BleConnectStateEvent event) {
        states.add(event.getState());
    }

    @Before
    public void locationOn() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Opens the main screen for a stream index and starts the Bluetooth service it asks for. */
    private Fragment openSearchPage(int index) {
        // A static value, set before the activity opens so the activity opens with it; each test
        // sets its own.
        AppConfig.defaultStreamIndex = index;
        main = open(MainActivity.class, null);
        // Robolectric only records the start request without running the service, so the test
        // checks the request and then starts the service itself.
        assertEquals(Bluetooth2Service.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        startService(Bluetooth2Service.class);
        // The page sits in fl_content inside the fragment hosted in fl_container.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return home.getChildFragmentManager().findFragmentById(R.id.fl_content);
    }

    private void connected(Scooter scooter) {
        await("the connect request", scooter::connectRequested);
        scooter.acceptConnection();
        // Indexes 5 and 7 stay on their own page and show a connected text in tv_text; any other
        // index must switch to BleConnectedFragment.
        boolean ownPage = AppConfig.defaultStreamIndex == 5 || AppConfig.defaultStreamIndex == 7;
        await("the connected state", () -> ownPage ? text(R.id.tv_text).equals("已连接") : top(main) instanceof BleConnectedFragment);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void defaultPageListsTheScannedScooterAndConnectsByTap() {
        Scooter scooter = new Scooter(MAC, "Aerlang APP", true);
        // Advertised before the page opens, so the first scan finds it.
        scooter.advertise();
        openSearchPage(0);
        main.findViewById(R.id.stv_search).performClick();
        RecyclerView list = main.findViewById(R.id.lv_devices);
        // Waits until the row is bound, not only added, by requiring its MAC view.
        await("the scooter in the list", () -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.tv_ble_mac) != null);
        assertEquals("Aerlang APP", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ble_name)).getText().toString());
        assertEquals(MAC, ((TextView) list.getChildAt(0).findViewById(R.id.tv_ble_mac)).getText().toString());

        list.getChildAt(0).performClick();
        await("the connecting overlay", () -> main.findViewById(R.id.ll_connecting).getVisibility() == View.VISIBLE);
        connected(scooter);
        assertTrue(top(main) instanceof BleConnectedFragment);
        // The tapped address must be stored as the last one.
        assertEquals(MAC, PreferenceHelper.getInstance().getString("BLE_LAST_ADDR", ""));
    }

    @Test
    public void defaultPageScanMayEndAfterItsViewIsGone() {
        new Scooter(MAC, "Aerlang APP", true);
        openSearchPage(1);
        main.findViewById(R.id.stv_search).performClick();
        await("the scan", () -> text(R.id.stv_search).equals(main.getString(R.string.searching)));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Removes the page's host fragment mid-scan; the 13 s of looper time let the scan end
        // after its view is gone, and the test passes only if that work runs without throwing.
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(13));
    }

    @Test
    public void defaultPageConnectsOnceToTheStoredScooter() {
        Scooter scooter = new Scooter(MAC, "Aerlang APP", true);
        // Stored before the page opens, so the page must connect without any tap.
        PreferenceHelper.getInstance().putString("BLE_LAST_ADDR", MAC);
        openSearchPage(0);
        advance(1000);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto_connecting), text(R.id.tv_text));
        connected(scooter);
        assertTrue(top(main) instanceof BleConnectedFragment);
    }

    @Test
    public void defaultPageAsksToTurnBluetoothOnInsteadOfScanning() {
        new Scooter(MAC, "Aerlang APP", true).advertise();
        // The adapter is off before the page opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        openSearchPage(0);
        main.findViewById(R.id.stv_search).performClick();
        idle();
        List<String> dialog = new ArrayList<>();
        // The dialog shown after the search tap must offer to open Bluetooth.
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.contains(main.getString(R.string.open_bluetooth)));
        await("the Bluetooth hint", () -> hudTexts(main).contains(main.getString(R.string.turn_on_bluetooth)));
        // By the end the adapter reports enabled and the list holds no scan results.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.lv_devices)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void scooterFormSendsOnlyAnIdWithAnEmail() {
        openSearchPage(4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_scooter_id_item).getVisibility());
        ((TextView) main.findViewById(R.id.et_id)).setText("SC-77");
        // An id with no email must leave the flag unset.
        main.findViewById(R.id.stv_scooter_info).performClick();
        idle();
        assertFalse(PreferenceHelper.getInstance().getBoolean("hasEditInitConcatEmail", false));

        ((TextView) main.findViewById(R.id.et_email)).setText("rider@mail.example");
        pauseBetweenTaps();
        main.findViewById(R.id.stv_scooter_info).performClick();
        await("the form to close", () -> main.findViewById(R.id.ll_scooter_id_item).getVisibility() == View.GONE);
        // The newest backend record must carry the entered id and "android" as content.
        assertEquals("SC-77", backend.scooters.get(backend.scooters.size() - 1).get("vehicleId"));
        assertEquals("android", backend.scooters.get(backend.scooters.size() - 1).get("content"));
    }

    /** Picks the scooter from the page's top-right menu after its 10 s scan. */
    private void pickFromMenu() {
        // Ten seconds of looper time let the page's scan end before the menu is used.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(main.findViewById(R.id.stv_select).isEnabled());
        main.findViewById(R.id.stv_select).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first entry of the popup is the first child of its content's first child.
        View line = ((ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0)).getChildAt(0);
        line.performClick();
        assertEquals("Aerlang APP", text(R.id.tv_ble_name));
        assertEquals(MAC, text(R.id.tv_mac));
        assertEquals("0063", text(R.id.tv_shebei));
    }

    @Test
    public void fasciaGunPageConnectsToTheScooterPickedFromItsMenu() {
        Scooter scooter = new Scooter(MAC, "Aerlang APP", true);
        scooter.advertise();
        openSearchPage(7);
        pickFromMenu();
        connected(scooter);
    }

    @Test
    public void ttPageReadsTheDeviceIdWhileItsUsageCheckRefusesAndEndsTheApp() {
        Scooter scooter = new Scooter(MAC, "Aerlang APP", true, Scooter.TT_NOTIFY, Scooter.TT_WRITE);
        scooter.advertise();
        // Set before the page opens so it is in place once connected. A 0xC3 command gets a TT
        // reply whose byte 2 gives two payload bytes, 0x12 0x34, which the page must show as
        // "1234".
        scooter.onCommand = (function, payload) -> {
            if (function == 0xC3) {
                scooter.send(new byte[]{(byte) 0xA5, (byte) 0xC3, 0x02, 0x12, 0x34, 0x5C});
            }
        };
        openSearchPage(5);
        pickFromMenu();
        connected(scooter);

        // The security manager is JVM-wide, so the previous one is restored in finally even when
        // an assertion fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            advance(2000);
            // The device id is asked for only after notifications are on, since the reply comes
            // back as a notification.
            await("notifications on", () -> states.contains(Bluetooth2Service.STATE_NOTIFY_OPENED));
            main.findViewById(R.id.tv_xinpian).performClick();
            await("the device id", () -> text(R.id.tv_xinpian).equals("1234"));
            main.findViewById(R.id.tv_copy2).performClick();
            ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            await("the refusal", () -> hudTexts(main).contains("This copy of the app is not licensed for use."));
            assertTrue(exits());
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Waits for the app to call System.exit, which NoExit turns into a SecurityException. */
    private boolean exits() {
        // A wall-clock limit of 10 s, with a 20 ms sleep per pass.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (System.nanoTime() < end) {
            try {
                // An exit made by tasks that idle runs on this thread throws through here; an exit
                // on another thread is not caught.
                idle();
                Thread.sleep(20);
            } catch (SecurityException e) {
                return true;
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    private static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission overloads allow everything, so installing NoExit blocks nothing but
         * exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            // Carries the exit status in the message, e.g. "exit 0".
            throw new SecurityException("exit " + status);
        }
    }
}
