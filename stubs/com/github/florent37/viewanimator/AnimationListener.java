package com.github.florent37.viewanimator;

/** Stand-in for ViewAnimator's listeners of an animation's start and end. */
public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }
}
