/*
 * Holds one received packet split into an address code, a function byte, a byte named safeCod and
 * a payload buffer, all settable after construction.
 */
package com.norsara.balancing.mvp.model.entity.ble;

public class DataReceivedBean {
  byte [] buffer;
  byte function;
  byte safeCod;
  byte addrCode;


    /**
     * Parameter order is addrCode, buffer, function, safeCod, which differs from the field order;
     * the buffer array is stored by reference, so later changes by the caller show through
     * getBuffer.
     */
    public DataReceivedBean(byte addrCode, byte[] buffer, byte function, byte safeCod) {
        this.buffer = buffer;
        this.function = function;
        this.safeCod = safeCod;
        this.addrCode = addrCode;
    }

    public byte getAddrCode() {
        return addrCode;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public byte getFunction() {
        return function;
    }

    public byte getSafeCod() {
        return safeCod;
    }

    public void setAddrCode(byte addrCode) {
        this.addrCode = addrCode;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void setFunction(byte function) {
        this.function = function;
    }

    public void setSafeCod(byte safeCod) {
        this.safeCod = safeCod;
    }

    public DataReceivedBean() {
    }
}
