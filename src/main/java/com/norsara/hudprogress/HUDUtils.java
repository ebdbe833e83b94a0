/*
 * Converts between dp and px with rounding, reads the default display's size and density, finds
 * the status bar height by reflection on the platform's internal dimension class, and saves a PNG
 * screenshot of an activity. Every size getter fills a fresh DisplayMetrics through the window
 * manager, so results match the display at the time of the call. saveScreenshot captures the decor
 * view's drawing cache, crops off the rows above the content view's top, and writes the result to
 * a file path.
 */
package com.norsara.hudprogress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Screen, bitmap and dp/px helpers used by the HUD.
 */
public class HUDUtils {

    // ------------------------------------------------------------ unit conversion
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 14 dp at density
        // 2.75 is 38.5, plus 0.5 gives 39 px; for negative dp the cast truncates toward zero, so
        // -38.5 + 0.5 gives -38.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    public static int pxToDp(Context context, float px) {
        // Same rounding in reverse: 100 px at density 3 is 33.33, plus 0.5 truncates to 33 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }


    // ------------------------------------------------------------ screen metrics
    /** Display metrics of the default display. */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Pixels divided by density give unrounded dp, e.g. 2400 px at density 3.0 is 800 dp.
        return metrics.heightPixels / metrics.density;
    }

    public static int getScreenHeightPx(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.widthPixels / metrics.density;
    }

    public static int getScreenWidthPx(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /** Status bar height in pixels via reflection, or -1 on failure. */
    public static int getStatusBarHeight(Context context) {
        // Stays -1 if any reflective step throws.
        int defaultHeight = -1;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The field's value is a resource id, turned into an int through its string form and
            // then resolved to device pixels.
            String temp = field.get(obj).toString();
            int i = Integer.parseInt(temp);
            defaultHeight = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultHeight;
    }

    // ------------------------------------------------------------ image I/O
    /** Returns whether the screenshot was saved. */
    public static boolean saveScreenshot(Activity activity, String path) {
        Bitmap bitmap = captureScreen(activity);
        return saveBitmap(bitmap, path);
    }

    // ------------------------------------------------------------ image I/O helpers
    /** Persist a Bitmap as PNG to a file path; prints the stack trace and returns false on failure. */
    private static boolean saveBitmap(Bitmap bitmap, String path) {
        // Try-with-resources closes the stream whether the write succeeds or throws.
        try (FileOutputStream outStream = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.flush();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /** Capture the screen content below the content view's top. */
    private static Bitmap captureScreen(Activity activity) {
        View captureView = activity.getWindow().getDecorView();
        captureView.setDrawingCacheEnabled(true);
        // Building the cache makes getDrawingCache return a bitmap of the whole decor view.
        captureView.buildDrawingCache();
        Rect viewRect = new Rect();
        captureView.getWindowVisibleDisplayFrame(viewRect);
        int top = activity.getWindow().findViewById(android.R.id.content).getTop();
        int captureHeight = getScreenHeightPx(activity);
        int captureWidth = getScreenWidthPx(activity);
        Bitmap bitmap = Bitmap.createBitmap(
                captureView.getDrawingCache(), 0, top, captureWidth, captureHeight - top);
        captureView.destroyDrawingCache();
        return bitmap;
    }
}
