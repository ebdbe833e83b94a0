package com.jess.arms.mvp;

import android.content.Intent;

/**
 * Stand-in for MVPArms' IView (the library is not served): the view side of an MVP screen.
 * Each default body lives in {@link a_2}, the name the app's code calls it by.
 */
public interface IView {
    default void showLoading() {
        a_2.d(this);
    }

    default void hideLoading() {
        a_2.a(this);
    }

    default void showMessage(String message) {
        a_2.e(this, message);
    }

    default void launchActivity(Intent intent) {
        a_2.c(this, intent);
    }

    default void killMyself() {
        a_2.b(this);
    }
}
