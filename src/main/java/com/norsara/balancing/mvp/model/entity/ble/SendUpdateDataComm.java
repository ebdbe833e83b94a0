/*
 * Serializable holder for a function byte, a payload and an int position; only data is public,
 * while function and position are package-private and reached through the accessors from outside
 * the package.
 */
package com.norsara.balancing.mvp.model.entity.ble;

import java.io.Serializable;

public class SendUpdateDataComm implements Serializable {
    byte function;//命令
    public byte[] data;

    int position;




    public byte[] getData() {
        return data;
    }

    public byte getFunction() {
        return function;
    }

    public int getPosition() {
        return position;
    }



    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFunction(byte function) {
        this.function = function;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SendUpdateDataComm(byte function, int position, byte[] data) {
        this.function = function;
        this.data = data;
        this.position = position;

    }

    /**
     * Leaves data null and function and position at 0.
     */
    public SendUpdateDataComm() {
    }

}
