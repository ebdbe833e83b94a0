/*
 * Has the same shape as SendDataComm: public function, data, callback, countLength, index and tag
 * fields, with accessors for all but tag, plus a constructor that takes only a function byte.
 */
package com.norsara.balancing.mvp.model.entity.ble;

import a0.Callback;

import java.io.Serializable;

public class SendTTDataComm implements Serializable {
    public byte function;//命令
    public byte[] data;
    public Callback callback;

    public int countLength;
    public int index;
    public String tag;


    public SendTTDataComm() {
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
    public SendTTDataComm(byte[] data, String tag) {
        this.data = data;
        this.tag = tag;
    }

    public SendTTDataComm(byte function, byte[] data) {
        this.function = function;
        this.data = data;
    }

    /**
     * Uses a zero-length array instead of null, so a command with no payload still gives getData a
     * non-null array whose length reads as 0.
     */
    public SendTTDataComm(byte function) {
        this.function = function;
        this.data =new byte[0];
    }
}
