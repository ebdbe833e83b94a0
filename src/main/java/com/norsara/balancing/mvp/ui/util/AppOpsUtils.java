/*
 * Reads and sets the app's own mode for one fixed app-op code by calling AppOpsManager.checkOp and
 * setMode through reflection. Both calls use the uid that PackageManager reports for the app's
 * package. isPermissionAllowed runs getUid, then checkOp, and counts only an Integer result of 0
 * as allowed. setOpAllowed maps a boolean to a mode, then runs getUid and setOpMode. Reflection
 * failures are printed and become a null or false result instead of being thrown.
 */
package com.norsara.balancing.mvp.ui.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AppOpsUtils {
    /**
     * The check path and the set path share this code, so both read and write the same op.
     */
    private static final int APP_OP_CODE = 15;

    // 检查权限状态需要的上下文对象、权限编码、需要检查的应用信息
    private static Object checkOp(Context context, int op, int uid) {
        final Class<?> c;
        final AppOpsManager aom;
        //通过反射调用 AppOpsManager.checkOp(op, uid, packageName)
        //返回值：允许是0
        aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        c = aom.getClass();
        try {
            final Class<?>[] cArg = new Class[3];
            cArg[0] = int.class;
            cArg[1] = int.class;
            cArg[2] = String.class;
            // getMethod matches only a public method with exactly the (int, int, String)
            // parameters; if there is none, the result is null.
            Method lMethod = c.getMethod("checkOp", cArg);
            // Any exception thrown inside checkOp arrives wrapped in InvocationTargetException and
            // also yields null.
            return lMethod.invoke(aom, op, uid, context.getPackageName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If the app's own package can't be found, 0 is returned and used as the uid.
     */
    private static int getUid(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            return applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isPermissionAllowed(Context context) {
        Object result = checkOp(context, APP_OP_CODE, getUid(context));
        if (result instanceof Integer) {
            // A null result from failed reflection falls through to false.
            return (Integer) result == 0;
        }
        return false;
    }

    /**
     * 通过反射调用 AppOpsManager.setMode(op, uid, packageName, mode) 设置权限状态
     */
    private static boolean setOpMode(Context context, int op, int uid, int mode) {
        AppOpsManager appOpsManager;
        Class<?> appOpsManagerClass;
        try {
            appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            appOpsManagerClass = appOpsManager.getClass();
            Class[] args = new Class[4];
            args[0] = int.class;
            args[1] = int.class;
            args[2] = String.class;
            args[3] = int.class;
            Method setModeMethod = appOpsManagerClass.getMethod("setMode", args);
            setModeMethod.invoke(appOpsManager, op, uid, context.getPackageName(), mode);
            // True only means the call returned; read the mode back with isPermissionAllowed to
            // see whether it changed.
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 直接设置权限状态是允许的或者禁止的
     */
    public static boolean setOpAllowed(Context context, boolean allow) {
        int uid = getUid(context);
        return setOpMode(context, APP_OP_CODE, uid, allow ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }
}
