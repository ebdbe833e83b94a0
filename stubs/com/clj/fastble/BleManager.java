package com.clj.fastble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for FastBle's BleManager (not served), doing the work on android.bluetooth: LE scan
 * with a timeout, GATT connect (success once services are discovered), notifications through
 * the client configuration descriptor, and writes split into 20-byte packets sent one after
 * another. Callbacks arrive on the main thread.
 */
@SuppressLint("MissingPermission")
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Packet size is fixed at 20 here; FastBle lets setSplitWriteNum change it.
     */
    private static final int SPLIT_SIZE = 20;
    /**
     * Both timeouts are fixed here; FastBle sets them through setConnectOverTime and
     * setOperateTimeout.
     */
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static final long WRITE_TIMEOUT_MS = 5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BleManager-write");
        t.setDaemon(true);
        return t;
    });
    private Context context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Scan scan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isSupportBle() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isConnected(String mac) {
        Connection c = connections.get(mac);
        return c != null && c.connected;
    }

    public void scan(BleScanCallback callback) {
        cancelScan();
        BluetoothLeScanner scanner = isBlueEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            main.post(() -> callback.onScanStarted(false));
            return;
        }
        scan = new Scan(scanner, callback);
        scan.start();
    }

    public void cancelScan() {
        if (scan != null) {
            scan.finish();
        }
    }

    /**
     * FastBle reports onConnectFail and returns null when Bluetooth is off, and it caps open links
     * through setMaxConnectCount. This stub does neither: it only checks that init ran and throws
     * if it did not.
     */
    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        if (context == null) {
            throw new IllegalStateException("BleManager.init must be called before connect");
        }
        Connection connection = new Connection(device, callback);
        Connection old = connections.put(device.getMac(), connection);
        if (old != null) {
            old.close();
        }
        return connection.connect();
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        return connect(new BleDevice(device, 0, null), callback);
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        Connection c = connections.get(device.getMac());
        BluetoothGattCharacteristic ch = c == null || !c.connected ? null : c.characteristic(serviceUuid, characteristicUuid);
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            notifyFailure(callback);
            return;
        }
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
        if (!c.gatt.setCharacteristicNotification(ch, true) || descriptor == null) {
            notifyFailure(callback);
            return;
        }
        c.notifies.put(ch.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!c.gatt.writeDescriptor(descriptor)) {
            c.notifies.remove(ch.getUuid());
            notifyFailure(callback);
        }
    }

    private void notifyFailure(BleNotifyCallback callback) {
        main.post(() -> callback.onNotifyFailure(new BleException()));
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, boolean split,
                      boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage, BleWriteCallback callback) {
        writer.execute(() -> {
            Connection c = connections.get(device.getMac());
            BluetoothGattCharacteristic ch = c == null || !c.connected ? null : c.characteristic(serviceUuid, characteristicUuid);
            if (data == null || data.length == 0 || ch == null) {
                writeFailure(callback);
                return;
            }
            List<byte[]> packets = new ArrayList<>();
            int size = split ? SPLIT_SIZE : data.length;
            for (int i = 0; i < data.length; i += size) {
                packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
            }
            for (int i = 0; i < packets.size(); i++) {
                byte[] packet = packets.get(i);
                c.writeDone = new CountDownLatch(1);
                ch.setValue(packet);
                if (!c.gatt.writeCharacteristic(ch)) {
                    writeFailure(callback);
                    return;
                }
                try {
                    if (sendNextWhenLastSuccess && (!c.writeDone.await(WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            || c.writeStatus != BluetoothGatt.GATT_SUCCESS)) {
                        writeFailure(callback);
                        return;
                    }
                    int current = i + 1;
                    main.post(() -> callback.onWriteSuccess(current, packets.size(), packet));
                    if (intervalBetweenTwoPackage > 0 && current < packets.size()) {
                        Thread.sleep(intervalBetweenTwoPackage);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        });
    }

    private void writeFailure(BleWriteCallback callback) {
        main.post(() -> callback.onWriteFailure(new BleException()));
    }

    /**
     * Each link is marked closed, so onConnectionStateChange returns early and no onDisConnected
     * follows. FastBle instead reports onDisConnected with isActiveDisConnected true for each
     * device it disconnects.
     */
    public void disconnectAllDevice() {
        for (Connection c : connections.values()) {
            c.close();
        }
        connections.clear();
    }

    /** One scan: results deduplicated by address, finished by the rule's timeout or a cancel. */
    private final class Scan extends ScanCallback {
        private final BluetoothLeScanner scanner;
        private final BleScanCallback callback;
        private final List<BleDevice> found = new ArrayList<>();
        private final Runnable timeout = this::finish;
        private boolean finished;

        Scan(BluetoothLeScanner scanner, BleScanCallback callback) {
            this.scanner = scanner;
            this.callback = callback;
        }

        void start() {
            main.post(() -> callback.onScanStarted(true));
            scanner.startScan(null, new ScanSettings.Builder().build(), this);
            main.postDelayed(timeout, scanRule.getScanTimeOut());
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                    result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            main.post(() -> {
                if (finished) {
                    return;
                }
                callback.onLeScan(device);
                for (BleDevice d : found) {
                    if (d.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                found.add(device);
                callback.onScanning(device);
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            finish();
        }

        void finish() {
            main.post(() -> {
                if (finished) {
                    return;
                }
                finished = true;
                main.removeCallbacks(timeout);
                if (isBlueEnable()) {
                    scanner.stopScan(this);
                }
                if (scan == this) {
                    scan = null;
                }
                callback.onScanFinished(new ArrayList<>(found));
            });
        }
    }

    /** One GATT link with its notify registrations and the state of the packet being written. */
    private final class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifies = new ConcurrentHashMap<>();
        final Runnable timeout = this::timeout;
        volatile BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean closed;
        volatile CountDownLatch writeDone;
        volatile int writeStatus;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGatt connect() {
            main.post(callback::onStartConnect);
            gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            main.postDelayed(timeout, CONNECT_TIMEOUT_MS);
            return gatt;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
            if (serviceUuid == null || characteristicUuid == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        void close() {
            closed = true;
            connected = false;
            main.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        private void timeout() {
            if (!connected && !closed) {
                close();
                connections.remove(device.getMac(), this);
                callback.onConnectFail(device, new BleException());
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (closed) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!gatt.discoverServices()) {
                    fail();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                if (connected) {
                    close();
                    connections.remove(device.getMac(), this);
                    main.post(() -> callback.onDisConnected(false, device, gatt, status));
                } else {
                    fail();
                }
            }
        }

        private void fail() {
            close();
            connections.remove(device.getMac(), this);
            main.post(() -> callback.onConnectFail(device, new BleException()));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (closed) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                fail();
                return;
            }
            connected = true;
            main.removeCallbacks(timeout);
            main.post(() -> callback.onConnectSuccess(device, gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BleNotifyCallback notify = notifies.get(descriptor.getCharacteristic().getUuid());
            if (notify == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                main.post(notify::onNotifySuccess);
            } else {
                notifies.remove(descriptor.getCharacteristic().getUuid());
                notifyFailure(notify);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            writeStatus = status;
            CountDownLatch done = writeDone;
            if (done != null) {
                done.countDown();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            BleNotifyCallback notify = notifies.get(characteristic.getUuid());
            if (notify != null) {
                byte[] data = value.clone();
                main.post(() -> notify.onCharacteristicChanged(data));
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    }
}
