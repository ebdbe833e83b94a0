package com.mylhyl.circledialog.params;

/** Stand-in for CircleDialog's ButtonParams; {@code e} is the button's text colour. */
public class ButtonParams {
    public int e = 0xFF1E88E5;
    public String text;
}
