package me.jessyan.autosize.unit;

/** Stand-in for AndroidAutoSize's Subunits: the extra units (pt, in, mm) that may be adapted. */
public enum Subunits {
    NONE, PT, IN, MM
}
