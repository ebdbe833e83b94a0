package com.clj.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/** Stand-in for FastBle's BleDevice: a scanned or addressed device. */
public class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    private int rssi;
    private final byte[] scanRecord;

    @SuppressLint("MissingPermission")
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        // The name is read once here; FastBle's getName asks the device each time.
        this.name = device.getName();
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
