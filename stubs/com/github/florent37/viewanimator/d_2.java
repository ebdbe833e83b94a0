package com.github.florent37.viewanimator;

/** Stand-in for ViewAnimator under the short name the app calls it by ({@code d_2.h(view)}). */
public class d_2 extends ViewAnimator {
}
