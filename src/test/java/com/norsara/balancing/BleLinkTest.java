/*
 * Runs Bluetooth2Service over FastBle against a Scooter built on Robolectric's Bluetooth shadows
 * and checks what comes back through EventBus. connect builds the scooter, starts the service,
 * posts a connect-change event for its address, accepts the GATT connection and waits for
 * STATE_CONNECTED, which onState records in states. The first test writes one command and feeds
 * back one notification. The second leaves notifications disallowed and follows the states to the
 * end of the link.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.clj.fastble.BleManager;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.mvp.model.entity.ble.BleChangeEvent;
import com.norsara.balancing.mvp.model.entity.ble.BleConnectStateEvent;
import com.norsara.balancing.mvp.model.entity.ble.SendDataComm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/** Bluetooth2Service with FastBle and the codec, against a shadowed scooter. */
public class BleLinkTest extends AppTestBase {
    /**
     * Each connection state in arrival order. ThreadMode.POST delivers on the posting thread, so a
     * copy-on-write list lets the test read it while events are still being added.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();

    @Subscriber(mode = ThreadMode.POST)
    public void onState(BleConnectStateEvent event) {
        states.add(event.getState());
    }

    private Scooter connect(boolean allowsNotify) {
        Scooter scooter = new Scooter("AA:BB:CC:DD:EE:01", "Aerlang APP", allowsNotify);
        startService(Bluetooth2Service.class);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().post(new BleChangeEvent("AA:BB:CC:DD:EE:01", 1), "ble_connect_change");
        // acceptConnection needs the GATT object the app opened, so it can run only once
        // connectRequested sees one.
        await("the connect request", scooter::connectRequested);
        scooter.acceptConnection();
        await("the connected state", () -> states.contains(Bluetooth2Service.STATE_CONNECTED));
        advance(1000);
        return scooter;
    }

    @Test
    public void commandIsFramedAndWrittenAndNotificationBecomesEvent() {
        Scooter scooter = connect(true);
        advance(1000);
        await("notify opened", () -> states.contains(Bluetooth2Service.STATE_NOTIFY_OPENED));

        EventBus.getDefault().post(new SendDataComm((byte) 2, new byte[]{}));
        await("the light command", () -> !scooter.written.isEmpty());
        // Read with Scooter's frame layout, byte 4 gives a payload length of 0, so the frame is 5
        // + 0 + 2 = 7 bytes with function 0x02 at byte 2, matching the empty-payload command
        // posted above.
        assertArrayEquals(new byte[]{0x5A, 0x01, 0x02, 0x00, 0x00, (byte) 0xA0, 0x18}, scooter.allWritten());

        // Byte 4 gives a three-byte payload, so this is one whole 10-byte frame with function
        // 0x01.
        scooter.send(new byte[]{0x5A, 0x01, 0x01, 0x00, 0x03, 0x00, 0x00, 0x7B, 0x4A, 0x76});
        await("the speed event", () -> lastBleBack("cur_speed") != null);
        assertEquals(12.3, (double) lastBleBack("cur_speed").getData(), 1e-9);
    }

    @Test
    public void notifyThatCannotOpenEndsInOpenFailedAfterItsRetries() {
        connect(false);
        // 1000 + 3000 + 3000 = 7000 ms past connect must not yet bring STATE_OPEN_FAILED; the next
        // 3000 ms must, and the last recorded state must then be STATE_DISCONNECTED.
        advance(1000 + 3000 + 3000);
        assertEquals(false, states.contains(Bluetooth2Service.STATE_OPEN_FAILED));
        advance(3000);
        await("open failed", () -> states.contains(Bluetooth2Service.STATE_OPEN_FAILED));
        await("the link torn down", () -> states.get(states.size() - 1) == Bluetooth2Service.STATE_DISCONNECTED);
    }
}
