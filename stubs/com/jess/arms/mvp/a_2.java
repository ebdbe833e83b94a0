package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.utils.ArmsUtils;

/**
 * Stand-in for MVPArms' IView default bodies under the short name the app calls them by
 * (a hideLoading, b killMyself, c launchActivity, d showLoading, e showMessage).
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(IView view) {
    }

    public static void b(IView view) {
        if (view instanceof Activity) {
            ((Activity) view).finish();
        }
    }

    public static void c(IView view, Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    public static void d(IView view) {
    }

    public static void e(IView view, String message) {
        ToastUtils.showShort(message);
    }
}
