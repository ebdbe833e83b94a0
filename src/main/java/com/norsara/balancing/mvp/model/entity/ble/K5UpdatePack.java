/*
 * Holds one data packet with a send-success flag, a position, a send time and a send count.
 * Instances come from the plain constructors or from the nested Builder, whose build copies every
 * builder field through the setters; fields left unset stay 0 or null. toString prints the bytes
 * with Arrays.toString, which renders a null array as null.
 */
package com.norsara.balancing.mvp.model.entity.ble;

import java.util.Arrays;

public class K5UpdatePack {
    byte[] data;
    int isSendSuccess;
    int position;

    /**
     * Set only through the setters or the Builder, never by the public constructors.
     */
    long sendTime;
    int sendCount;


    public byte[] getData() {
        return data;
    }

    public int getIsSendSuccess() {
        return isSendSuccess;
    }

    public int getPosition() {
        return position;
    }

    public int getSendCount() {
        return sendCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIsSendSuccess(int isSendSuccess) {
        this.isSendSuccess = isSendSuccess;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        return "K5UpdatePack{" +
                "data=" + Arrays.toString(data) +
                ", isSendSuccess=" + isSendSuccess +
                ", position=" + position +
                ", sendTime=" + sendTime +
                ", sendCount=" + sendCount +
                '}';
    }

    public K5UpdatePack() {
    }

    /**
     * Leaves sendTime and sendCount at 0; the data array is kept by reference, not copied.
     */
    public K5UpdatePack(byte[] data, int isSendSuccess, int position) {
        this.data = data;
        this.isSendSuccess = isSendSuccess;
        this.position = position;
    }


    private K5UpdatePack(Builder builder) {
        setData(builder.data);
        setIsSendSuccess(builder.isSendSuccess);
        setPosition(builder.position);
        setSendTime(builder.sendTime);
        setSendCount(builder.sendCount);
    }


    /**
     * Each setter returns the same builder, so calls chain. build can run more than once, and
     * every pack it yields shares the one array passed to data.
     */
    public static final class Builder {
        private byte[] data;
        private int isSendSuccess;
        private int position;
        private long sendTime;
        private int sendCount;

        public Builder() {
        }

        public Builder data(byte[] val) {
            data = val;
            return this;
        }

        public Builder isSendSuccess(int val) {
            isSendSuccess = val;
            return this;
        }

        public Builder position(int val) {
            position = val;
            return this;
        }

        public Builder sendTime(long val) {
            sendTime = val;
            return this;
        }

        public Builder sendCount(int val) {
            sendCount = val;
            return this;
        }

        public K5UpdatePack build() {
            return new K5UpdatePack(this);
        }
    }
}
