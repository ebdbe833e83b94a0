/*
 * Holds four colours, each fixed in the constructor and read back unchanged by its getter.
 */
package com.norsara.balancing.mvp.model.entity;

/**
 * The four mode colours a scooter reports, as opaque ARGB ints.
 */
public class CarColors {
    private final int color1;
    private final int color2;
    private final int color3;
    private final int color4;

    /**
     * The getters return the arguments in the order they were passed here.
     */
    public CarColors(int color1, int color2, int color3, int color4) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }

    public int getColor3() {
        return color3;
    }

    public int getColor4() {
        return color4;
    }
}
