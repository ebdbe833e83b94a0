package com.github.florent37.viewanimator;

import android.view.View;

/** Stand-in for ViewAnimator's listeners of an animation's start, end and updates. */
public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }

    /** Custom update: receives each view and the animated value. */
    interface Update {
        void update(View view, float value);
    }
}
