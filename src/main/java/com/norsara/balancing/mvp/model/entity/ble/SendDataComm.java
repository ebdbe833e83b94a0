/*
 * Serializable command holder with a function byte, a data payload, a Callback, the ints
 * countLength and index, and a tag string. Every field is public and also reachable through
 * getters and setters, except tag, which has no accessors.
 */
package com.norsara.balancing.mvp.model.entity.ble;

import a0.Callback;

import java.io.Serializable;

public class SendDataComm implements Serializable {
    public byte function;//命令
    public byte[] data;
    public Callback callback;

    public int countLength;
    public int index;
    public String tag;


    public SendDataComm() {
    }



    public Callback getCallback() {
        return callback;
    }

    public int getCountLength() {
        return countLength;
    }

    public byte[] getData() {
        return data;
    }

    public byte getFunction() {
        return function;
    }

    public int getIndex() {
        return index;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCountLength(int countLength) {
        this.countLength = countLength;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFunction(byte function) {
        this.function = function;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Leaves function at 0 and callback null; data is stored by reference.
     */
    public SendDataComm(byte[] data, String tag) {
        this.data = data;
        this.tag = tag;
    }

    /**
     * Leaves tag and callback null.
     */
    public SendDataComm(byte function, byte[] data) {
        this.function = function;
        this.data = data;
    }
}
