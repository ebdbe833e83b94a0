/*
 * Holds values about a vehicle's firmware or model state: a numeric version with a separate text
 * form, a model value and index, a series number, an update flag and a data length. It is filled
 * by the constructor or setters and printed in full by toString.
 */
package com.norsara.balancing.mvp.model.entity;

/**
 * Fields are package-private, so other classes in this package can write them without the setters.
 */
public class CarParams {
    float version;
    /**
     * Kept apart from version; nothing keeps the two in step.
     */
    String versionStr;
    float model;
    int modelIndex;
    int tempSerie;
    boolean enableUpdate;
    int dataLength;

    public int getDataLength() {
        return dataLength;
    }

    public float getModel() {
        return model;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    public int getTempSerie() {
        return tempSerie;
    }

    public float getVersion() {
        return version;
    }

    public String getVersionStr() {
        return versionStr;
    }

    public boolean isEnableUpdate() {
        return enableUpdate;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setEnableUpdate(boolean enableUpdate) {
        this.enableUpdate = enableUpdate;
    }

    public void setModel(float model) {
        this.model = model;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public void setTempSerie(int tempSerie) {
        this.tempSerie = tempSerie;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }

    /**
     * The order is version, versionStr, model, modelIndex, tempSerie, enableUpdate, dataLength;
     * the adjacent ints can be swapped without a compile error.
     */
    public CarParams(float version, String versionStr, float model, int modelIndex, int tempSerie, boolean enableUpdate,int dataLength) {
        this.version = version;
        this.versionStr = versionStr;
        this.model = model;
        this.modelIndex = modelIndex;
        this.tempSerie = tempSerie;
        this.enableUpdate = enableUpdate;
        this.dataLength = dataLength;
    }

    /**
     * Leaves numbers at 0, enableUpdate false and versionStr null.
     */
    public CarParams() {
    }

    /**
     * Prints all seven fields; a null versionStr appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "CarParams{" +
                "version=" + version +
                ", versionStr='" + versionStr + '\'' +
                ", model=" + model +
                ", modelIndex=" + modelIndex +
                ", tempSerie=" + tempSerie +
                ", enableUpdate=" + enableUpdate +
                ", dataLength=" + dataLength +
                '}';
    }
}
