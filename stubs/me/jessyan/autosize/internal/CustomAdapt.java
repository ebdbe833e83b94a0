package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize's CustomAdapt: a page's own design size for screen adaptation. */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
