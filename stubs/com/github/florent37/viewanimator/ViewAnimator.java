package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ViewAnimator (not served): builds property animations of views fluently and runs
 * them together.
 */
public class ViewAnimator {
    final List<AnimationBuilder> builders = new ArrayList<>();
    long duration = 3000;
    long startDelay;
    int repeatCount;
    int repeatMode = ValueAnimator.RESTART;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addBuilder(views);
    }

    AnimationBuilder addBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    /** Starts, or starts again, every animation built. */
    public ViewAnimator start() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            for (Animator a : builder.animators) {
                a.setDuration(builder.duration > 0 ? builder.duration : duration);
                if (a instanceof ValueAnimator) {
                    ((ValueAnimator) a).setRepeatCount(repeatCount);
                    ((ValueAnimator) a).setRepeatMode(repeatMode);
                }
                animators.add(a);
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(startDelay);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    /** Cancels the running animations. */
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
