package com.zaaach.toprightmenu;

/** Stand-in for TopRightMenu's MenuItem: one line of the menu. */
public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
