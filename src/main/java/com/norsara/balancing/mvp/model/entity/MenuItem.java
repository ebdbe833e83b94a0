/*
 * Describes one menu entry: a label, an icon given either as a resource id or as a path, and a
 * click listener. It can be made by the three-argument constructor, which sorts the icon by its
 * runtime type, or by the builder from newMenuItem().
 */
package com.norsara.balancing.mvp.model.entity;

import android.view.View;

public class MenuItem {
    private String name;
    private int resIcon;
    private String path;
    private View.OnClickListener clickListener;

    public static Builder newMenuItem() {
        return new Builder();
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    /**
     * The builder can set resIcon and path together, which the three-argument constructor cannot.
     */
    public static final class Builder {
        private String name;
        private int resIcon;
        private String path;
        private View.OnClickListener clickListener;


        public MenuItem build() {
            return new MenuItem(this);
        }

        public Builder clickListener(View.OnClickListener val) {
            clickListener = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder path(String val) {
            path = val;
            return this;
        }

        public Builder resIcon(int val) {
            resIcon = val;
            return this;
        }

        /**
         * Private, so newMenuItem() is the only way to get a builder.
         */
        private Builder() {
        }
    }

    /**
     * An Integer icon sets resIcon and leaves path null; a String sets path and leaves resIcon 0.
     * Any other type, or null, sets neither. For example, passing the String "a.png" gives path
     * "a.png" and resIcon 0.
     */
    public MenuItem(String name, Object icon, View.OnClickListener clickListener) {
        this.name = name;
        this.clickListener = clickListener;
        if (icon instanceof Integer)
            this.resIcon = (Integer) icon;
        else if (icon instanceof String)
            this.path = (String) icon;
    }

    /**
     * Copies the builder's current values, so the builder can be changed and built again for
     * another item.
     */
    private MenuItem(Builder builder) {
        name = builder.name;
        resIcon = builder.resIcon;
        path = builder.path;
        clickListener = builder.clickListener;
    }
}
