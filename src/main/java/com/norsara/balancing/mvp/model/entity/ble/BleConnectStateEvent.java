/*
 * Pairs a connection state int with a device MAC string; the no-argument constructor leaves state
 * at 0 and bleMac null until the setters run.
 */
package com.norsara.balancing.mvp.model.entity.ble;

public class BleConnectStateEvent {
    int state;
    String bleMac;

    public BleConnectStateEvent() {
    }

    public String getBleMac() {
        return bleMac;
    }

    public int getState() {
        return state;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setState(int state) {
        this.state = state;
    }

    public BleConnectStateEvent(int state, String bleMac) {
        this.state = state;
        this.bleMac = bleMac;
    }
}
