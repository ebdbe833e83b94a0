package com.contrarywind.listener;

/** Stand-in for the WheelView's OnItemSelectedListener. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
