/*
 * Realm-stored, serializable record of one selectable entry: an id, a display name and whether it
 * is checked. Instances come from the Builder via newSelectItem, from the three-argument
 * constructor, or from the no-argument constructor. setCheck changes the checked state after
 * creation.
 */
package com.norsara.balancing.mvp.model.entity;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 用于存放选中项目的缓存
 * 使用内部类Builder构建
 */
public class SelectItem extends RealmObject implements Serializable {
    private int id;
    private String name;
    private boolean isCheck;

    /**
     * Copies only id, name and isCheck from the builder.
     */
    private SelectItem(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.isCheck = builder.isCheck;
    }

    public static Builder newSelectItem() {
        return new Builder();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public SelectItem() {
    }

    public SelectItem(String name, int id, boolean isCheck) {
        this.name = name;
        this.id = id;
        this.isCheck = isCheck;
    }

    /**
     * The private constructor makes newSelectItem the only way to get a Builder. Each setter
     * returns the same Builder for chaining.
     */
    public static final class Builder {
        private String name;
        private int id;
        private int networkId;
        private boolean isCheck;
        private String mac;

        private Builder() {

        }

        public SelectItem build() {
            return new SelectItem(this);
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder isCheck(boolean val) {
            isCheck = val;
            return this;
        }

        public Builder mac(String val) {
            mac = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder networkId(int val) {
            networkId = val;
            return this;
        }
    }
}
