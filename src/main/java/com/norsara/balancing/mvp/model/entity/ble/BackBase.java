/*
 * Serializable holder pairing an int function code with a message string; until the setters run,
 * they stay 0 and null.
 */
package com.norsara.balancing.mvp.model.entity.ble;

import java.io.Serializable;

public class BackBase implements Serializable {
    int function;

    String msg;

    public int getFunction() {
        return function;
    }

    public String getMsg() {
        return msg;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
