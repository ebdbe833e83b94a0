package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.utils.ArmsUtils;

/** Stand-in for MVPArms' IView (the library is not served): the view side of an MVP screen. */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    default void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    default void killMyself() {
        if (this instanceof Activity) {
            ((Activity) this).finish();
        }
    }
}
