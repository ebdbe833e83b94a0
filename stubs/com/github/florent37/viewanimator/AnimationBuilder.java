package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ViewAnimator's AnimationBuilder. Short names as the app calls them: c alpha,
 * d andAnimate, e backgroundColor, j custom, m duration, x height, B onStart, C onStop, J pulse,
 * K repeatCount, L repeatMode, O rotation, S scale, d0 start, e0 startDelay, g0 tada,
 * l0 translationX, m0 translationY.
 */
public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    final List<Animator> animators = new ArrayList<>();
    long duration;

    AnimationBuilder(ViewAnimator viewAnimator, View[] views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public AnimationBuilder c(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder O(float... values) {
        return property("rotation", values);
    }

    public AnimationBuilder l0(float... values) {
        return property("translationX", values);
    }

    public AnimationBuilder m0(float... values) {
        return property("translationY", values);
    }

    public AnimationBuilder S(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public AnimationBuilder J() {
        return S(1f, 1.1f, 1f);
    }

    public AnimationBuilder g0() {
        S(1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f);
        return O(0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f);
    }

    public AnimationBuilder e(int... colors) {
        for (View view : views) {
            ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", colors);
            animator.setEvaluator(new ArgbEvaluator());
            animators.add(animator);
        }
        return this;
    }

    public AnimationBuilder x(float... heights) {
        for (View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(heights);
            animator.addUpdateListener(a -> {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) (float) a.getAnimatedValue();
                view.setLayoutParams(params);
            });
            animators.add(animator);
        }
        return this;
    }

    public AnimationBuilder j(b_2.c_2 update, float... values) {
        for (View view : views) {
            ValueAnimator animator = ValueAnimator.ofFloat(values);
            animator.addUpdateListener(a -> update.a(view, (float) a.getAnimatedValue()));
            animators.add(animator);
        }
        return this;
    }

    public AnimationBuilder d(View... others) {
        return viewAnimator.addBuilder(others);
    }

    public AnimationBuilder m(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder e0(long delay) {
        viewAnimator.startDelay = delay;
        return this;
    }

    public AnimationBuilder K(int repeatCount) {
        viewAnimator.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder L(int repeatMode) {
        viewAnimator.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder B(AnimationListener.Start listener) {
        viewAnimator.startListener = listener;
        return this;
    }

    public AnimationBuilder C(AnimationListener.Stop listener) {
        viewAnimator.stopListener = listener;
        return this;
    }

    public ViewAnimator d0() {
        return viewAnimator.q();
    }
}
