package com.mylhyl.circledialog.params;

/** Stand-in for CircleDialog's ButtonParams: a button's text and text colour. */
public class ButtonParams {
    public int textColor = 0xFF1E88E5;
    public String text;
}
