package com.github.florent37.viewanimator;

import android.view.View;

/** Stand-in for ViewAnimator's AnimationListener under the short name the app calls it by. */
public interface b_2 extends AnimationListener {
    /** Custom update: receives each view and the animated value (AnimationListener.Update). */
    interface c_2 {
        void a(View view, float value);
    }
}
