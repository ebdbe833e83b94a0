/*
 * Holds one set of vehicle settings as plain values: a series number, three on/off flags and four
 * integer mode values. It has no logic; it can be filled field by field through setters or public
 * fields, or all at once through the eight-argument constructor, and read back through getters.
 */
package com.norsara.balancing.mvp.model.entity;

/**
 * Fields are public as well as exposed by setters, so writes can bypass the setters; neither path
 * checks ranges.
 */
public class CarInfo {
    public int series;
    public boolean openDingsuXunhang;
    public boolean openGongchengMode;
    public boolean openLockAutoClose;
    public int dongliMode;
    public int qidongMode;
    public int kongzhiMode;
    public int lightColorModeValue;
    /**
     * Leaves every int at 0 and every flag false until set.
     */
    public CarInfo() {
    }
    public void setSeries(int series) {
        this.series = series;
    }
    public void setDongliMode(int dongliMode) {
        this.dongliMode = dongliMode;
    }

    public void setKongzhiMode(int kongzhiMode) {
        this.kongzhiMode = kongzhiMode;
    }

    public void setLightColorModeValue(int lightColorModeValue) {
        this.lightColorModeValue = lightColorModeValue;
    }

    public void setOpenDingsuXunhang(boolean openDingsuXunhang) {
        this.openDingsuXunhang = openDingsuXunhang;
    }

    public void setOpenGongchengMode(boolean openGongchengMode) {
        this.openGongchengMode = openGongchengMode;
    }

    public void setOpenLockAutoClose(boolean openLockAutoClose) {
        this.openLockAutoClose = openLockAutoClose;
    }

    public void setQidongMode(int qidongMode) {
        this.qidongMode = qidongMode;
    }

    public int getDongliMode() {
        return dongliMode;
    }

    public int getKongzhiMode() {
        return kongzhiMode;
    }

    public int getLightColorModeValue() {
        return lightColorModeValue;
    }

    public int getQidongMode() {
        return qidongMode;
    }

    public boolean isOpenDingsuXunhang() {
        return openDingsuXunhang;
    }

    public boolean isOpenGongchengMode() {
        return openGongchengMode;
    }

    public boolean isOpenLockAutoClose() {
        return openLockAutoClose;
    }

    public int getSeries() {
        return series;
    }

    /**
     * The order is series, the three flags, then dongliMode, qidongMode, kongzhiMode,
     * lightColorModeValue. Because neighbouring arguments share types, swapping two of them still
     * compiles but stores the values in the wrong fields.
     */
    public CarInfo(int series, boolean openDingsuXunhang, boolean openGongchengMode, boolean openLockAutoClose, int dongliMode, int qidongMode, int kongzhiMode, int lightColorModeValue) {
        this.series = series;
        this.openDingsuXunhang = openDingsuXunhang;
        this.openGongchengMode = openGongchengMode;
        this.openLockAutoClose = openLockAutoClose;
        this.dongliMode = dongliMode;
        this.qidongMode = qidongMode;
        this.kongzhiMode = kongzhiMode;
        this.lightColorModeValue = lightColorModeValue;
    }
}
