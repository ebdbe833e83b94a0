/*
 * Reads and writes screen brightness in two ways: the system-wide Settings.System values
 * (brightness level and auto mode), and the brightness of a single activity's window.
 */
package com.norsara.balancing.mvp.ui.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class ScreenBrightnessUtils {

    public static int getScreenBrightness(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        int defVal = 0;
        int curBrightness;
        try {
            // Returns 0 when the setting can't be read; the stored value is a 0–255 level.
            curBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            curBrightness = defVal;
        }
        return curBrightness;
    }

    public static boolean isAutoBrightness(ContentResolver contentResolver) {
        boolean automicBrightness = false;
        try {
            // A missing mode setting counts as manual and returns false.
            automicBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public static void setScreenBrightness(ContentResolver contentResolver,int value){
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // Writing system settings needs the WRITE_SETTINGS permission. notifyChange tells
        // observers of this setting's URI about the new value.
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, value);
        contentResolver.notifyChange(uri, null);
    }

    public static void setWindowBrightness(Activity activity, int bright) {
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Maps the 0–255 level to the window's 0.0–1.0 scale, for example 128 becomes about 0.502.
        // This changes only this window and leaves the system setting alone.
        lp.screenBrightness = bright * ( 1/255f);
        Log.d("lxy", "set  lp.screenBrightness == " + lp.screenBrightness);
        mWindow.setAttributes(lp);
    }

    /**
     * Writes the system-wide mode and needs the same permission as setScreenBrightness.
     */
    public static void enableAutoBrightness(Activity activity){
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
    public static void disableAutoBrightness(Activity activity){
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

}
