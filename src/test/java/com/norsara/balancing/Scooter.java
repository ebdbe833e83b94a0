/*
 * Plays a BLE peripheral through Robolectric's Bluetooth shadows. The constructor grants the
 * Bluetooth and location permissions, switches the default adapter on and builds a GATT service
 * whose notify and write characteristics are added to any GATT the app opens to the device. Once
 * the app asks to connect, acceptConnection wraps the app's GATT callback so each write is
 * recorded, passed on and parsed into frames for onCommand, while send pushes notifications
 * straight into the app's callback. send depends on acceptConnection having run, since gatt and
 * app are set only there.
 */
package com.norsara.balancing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;

import com.norsara.balancing.app.utils.BleFrameCodec;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The scooter of the tests, played through Robolectric's Bluetooth shadows: one device with the
 * app's notify and write characteristics. It records every packet the app writes and can answer
 * with notifications.
 */
final class Scooter {
    static final UUID SERVICE = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    static final UUID NOTIFY = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    static final UUID WRITE = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The pair of the TT devices (stream index 5). */
    static final UUID TT_NOTIFY = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8");
    static final UUID TT_WRITE = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CBA");

    final BluetoothDevice device;
    /**
     * Raw packets in write order, each a copy of the characteristic value at write time.
     */
    final List<byte[]> written = new CopyOnWriteArrayList<>();
    private final BluetoothGattCharacteristic notify;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    /** Answers each command frame the app writes (function, payload), e.g. with notifications. */
    volatile BiConsumer<Integer, byte[]> onCommand = (function, payload) -> { };
    /** Each command frame the app wrote, as its function followed by its payload. */
    private final List<byte[]> commands = new CopyOnWriteArrayList<>();
    /**
     * Bytes of a frame not yet complete, carried from one write to the next.
     */
    private byte[] pending = new byte[0];

    Scooter(String mac, String name, boolean allowsNotify) {
        // Uses NOTIFY and WRITE; the TT tests pass TT_NOTIFY and TT_WRITE to the other
        // constructor.
        this(mac, name, allowsNotify, NOTIFY, WRITE);
    }

    Scooter(String mac, String name, boolean allowsNotify, UUID notifyUuid, UUID writeUuid) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // Runs when the app opens a GATT to this device and adds the service to it. With
        // allowsNotify false the notify characteristic stays disallowed, which BleLinkTest uses to
        // stop notifications from being enabled.
        shadowOf(device).setGattConnectionInterceptor(g -> {
            shadowOf(g).addDiscoverableService(service);
            if (allowsNotify) {
                shadowOf(g).allowCharacteristicNotification(notify);
            }
        });
    }

    /** Makes the scooter show up in the next scan. */
    void advertise() {
        // A result with signal strength -60 and no scan record.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -60, 0));
    }

    boolean connectRequested() {
        // True once the app has opened any GATT to the device.
        return !shadowOf(device).getBluetoothGatts().isEmpty();
    }

    /** Accepts the app's pending connection. */
    void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // Takes the newest GATT, so after repeated connect attempts the latest one is accepted.
        gatt = gatts.get(gatts.size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        // The app's callback is saved before it is replaced. The wrapper forwards connection,
        // discovery and descriptor-write events; other callbacks are not forwarded, which is why
        // send calls the app directly.
        app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // The packet is recorded first, then the app sees the write complete, and only
                // then can parsing call onCommand, so replies come after the write completion.
                byte[] packet = characteristic.getValue().clone();
                written.add(packet);
                app.onCharacteristicWrite(g, characteristic, status);
                readCommands(packet);
            }
        });
        // The connection is reported to the wrapped callback, which passes it on to the app.
        shadow.notifyConnection(device.getAddress());
    }

    /** Joins the packets into frames; each whole one is kept and handed to onCommand. */
    private void readCommands(byte[] packet) {
        pending = BleFrameCodec.concatBytes(pending, packet);
        while (pending.length >= 3) {
            boolean tt = pending[0] == BleFrameCodec.TT_HEADER;
            // A frame starting with TT_HEADER has its length at byte 2 and is length + 4 bytes
            // long; any other first byte means length at byte 4 and length + 7 bytes. Under 5
            // bytes that length is unknown, so MAX_VALUE makes the loop wait. E.g. 5A 01 02 00 00
            // A0 18 has length 0, so 7 bytes.
            int size = tt ? (pending[2] & 0xFF) + 4 : pending.length >= 5 ? (pending[4] & 0xFF) + 7 : Integer.MAX_VALUE;
            if (size > pending.length) {
                // An incomplete frame stays in pending until later packets complete it.
                return;
            }
            int function = pending[tt ? 1 : 2] & 0xFF;
            // The TT payload ends one byte before the frame's end, the other layout two. For the
            // 7-byte example the payload is empty, so the stored command is just {0x02}.
            byte[] payload = Arrays.copyOfRange(pending, tt ? 3 : 5, size - (tt ? 1 : 2));
            byte[] command = BleFrameCodec.concatBytes(new byte[]{(byte) function}, payload);
            commands.add(command);
            // The loop goes on, so one packet holding several frames hands each one on in order.
            pending = Arrays.copyOfRange(pending, size, pending.length);
            onCommand.accept(function, payload);
        }
    }

    /** Sends one notification to the app. */
    void send(byte[] data) {
        // Calls the app's callback directly on the calling thread with the notify characteristic.
        app.onCharacteristicChanged(gatt, notify, data);
    }

    /** A reply frame of the scooter, checksummed as the protocol says. */
    static byte[] frame(int function, int... payload) {
        byte[] data = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            // The cast keeps only the low 8 bits, e.g. 0x1FF becomes 0xFF.
            data[i] = (byte) payload[i];
        }
        return BleFrameCodec.buildFrame((byte) function, data);
    }

    /** Whether the app wrote a command frame with this function and payload. */
    boolean received(int function, int... payload) {
        byte[] expected = new byte[payload.length + 1];
        expected[0] = (byte) function;
        for (int i = 0; i < payload.length; i++) {
            expected[i + 1] = (byte) payload[i];
        }
        for (byte[] command : commands) {
            // Compared only with decoded frames, and it must be an exact match of function and
            // whole payload.
            if (Arrays.equals(expected, command)) {
                return true;
            }
        }
        return false;
    }

    /** All bytes the app wrote, in order. */
    byte[] allWritten() {
        byte[] all = new byte[0];
        for (byte[] p : written) {
            // Grows the array packet by packet, so the result is every packet joined in write
            // order; iterating the copy-on-write list reads a snapshot.
            byte[] next = Arrays.copyOf(all, all.length + p.length);
            System.arraycopy(p, 0, next, all.length, p.length);
            all = next;
        }
        return all;
    }
}
