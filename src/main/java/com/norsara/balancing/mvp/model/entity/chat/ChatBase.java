/*
 * Generic envelope for a server response: a result code, the command number, a message and a
 * payload of type T. Instances come from the Builder or from the no-argument constructor plus
 * setters.
 */
package com.norsara.balancing.mvp.model.entity.chat;

import java.io.Serializable;

public class ChatBase<T> implements Serializable {

    long code;
    int command;
    String msg;
    T data;

    private ChatBase(Builder<T> builder) {
        this.code = builder.code;
        this.command = builder.command;
        this.msg = builder.msg;
        // Builder and newChatBase are used as raw types, so nothing checks that data really is a
        // T. A caller of getData gets a ClassCastException at the point of use if the payload type
        // differs.
        this.data = (T) builder.data;
    }

    public static Builder newChatBase() {
        return new Builder();
    }

    public ChatBase() {
    }

    public static final class Builder<T> {
        private long code;
        private int command;
        private T data;
        private String msg;

        private Builder() {
        }

        public ChatBase build() {
            return new ChatBase(this);
        }

        public Builder code(long val) {
            code = val;
            return this;
        }

        public Builder command(int val) {
            command = val;
            return this;
        }

        public Builder data(T val) {
            data = val;
            return this;
        }

        public Builder msg(String val) {
            msg = val;
            return this;
        }

    }

    public long getCode() {
        return code;
    }

    public int getCommand() {
        return command;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
