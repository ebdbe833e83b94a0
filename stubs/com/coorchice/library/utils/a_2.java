package com.coorchice.library.utils;

/** Stand-in for SuperTextView's log switch, under the short name the app sets it by. */
public final class a_2 {
    /** Whether the view logs its drawing. */
    public static boolean a = true;

    private a_2() {
    }
}
