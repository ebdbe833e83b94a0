package com.clj.fastble.exception;

/** Stand-in for FastBle's BleException: a Bluetooth operation failed. */
public class BleException {
}
