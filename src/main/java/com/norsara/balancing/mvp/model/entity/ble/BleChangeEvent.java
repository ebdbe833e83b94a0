/*
 * Carries a BLE device, a state int and a MAC string; each constructor fills a different subset,
 * and any field it skips stays null.
 */
package com.norsara.balancing.mvp.model.entity.ble;

import com.clj.fastble.data.BleDevice;

public class BleChangeEvent {
    BleDevice btDev;
    int state;
    String mac;

    /**
     * Leaves mac null, so getMac returns null for events built here unless setMac is called later.
     */
    public BleChangeEvent(BleDevice btDev, int state) {
        this.btDev = btDev;
        this.state = state;
    }

    public BleDevice getBtDev() {
        return btDev;
    }

    public String getMac() {
        return mac;
    }

    public int getState() {
        return state;
    }

    public void setBtDev(BleDevice btDev) {
        this.btDev = btDev;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Leaves btDev null, so getBtDev returns null for events built this way.
     */
    public BleChangeEvent(String mac, int state) {
        this.mac = mac;
        this.state = state;
    }

    public BleChangeEvent(BleDevice btDev, int state, String mac) {
        this.btDev = btDev;
        this.state = state;
        this.mac=mac;
    }
}
