package com.clj.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for FastBle's BleDevice: a scanned or addressed device. Short names as the app calls
 * them: M() getMac, N() getName, P() getScanRecord.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    private int rssi;
    private final byte[] scanRecord;

    @SuppressLint("MissingPermission")
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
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

    public String N() {
        return getName();
    }

    public String getMac() {
        return device.getAddress();
    }

    public String M() {
        return getMac();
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

    public byte[] P() {
        return getScanRecord();
    }
}
