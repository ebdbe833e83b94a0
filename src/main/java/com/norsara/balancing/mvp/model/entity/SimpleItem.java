/*
 * Describes a checkable list item: an id, a tag, resource ids for the checked and unchecked
 * states, and the current check state. Items are made empty and filled by setters, or made through
 * the Builder, whose private constructor path copies each value in through those same setters.
 */
package com.norsara.balancing.mvp.model.entity;

public class SimpleItem {
    long id;
    String tag;
    int checkRes;
    int unCheckRes;
    boolean isCheck;

    public int getCheckRes() {
        return checkRes;
    }

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public int getUnCheckRes() {
        return unCheckRes;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCheckRes(int checkRes) {
        this.checkRes = checkRes;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Only this setter returns the item, so it can be chained after construction.
     */
    public SimpleItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void setUnCheckRes(int unCheckRes) {
        this.unCheckRes = unCheckRes;
    }

    public SimpleItem() {
    }

    public static final class Builder {
        private long id;
        private String tag;
        private int checkRes;
        private int unCheckRes;
        private boolean isCheck;

        /**
         * Public, unlike the builder in MenuItem, so callers create it directly.
         */
        public Builder() {
        }

        public Builder isCheck(boolean val) {
            isCheck = val;
            return this;
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public Builder checkRes(int val) {
            checkRes = val;
            return this;
        }

        public Builder unCheckRes(int val) {
            unCheckRes = val;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values; unset values stay 0, null
         * or false.
         */
        public SimpleItem build() {
            return new SimpleItem(this);

        }

    }

    /**
     * Going through the setters means any logic later added to them also applies to built items.
     */
    private SimpleItem(Builder builder) {
        setTag(builder.tag);
        setCheckRes(builder.checkRes);
        setUnCheckRes(builder.unCheckRes);
        setCheck(builder.isCheck);
        setId(builder.id);
    }
}
