package com.norsara.balancing.app.utils;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import java.io.File;
import java.util.Locale;

/**
 * App-wide state of the running application: the scooter link (connected and MAC, the MAC
 * also stored as "BLE_LAST_ADDR" for the next start), the one-time auto-connect flag and
 * the folder for downloaded files.
 */
public class EnvironmentHelper {
    private static final EnvironmentHelper INSTANCE = new EnvironmentHelper();

    private Application application;
    private volatile boolean bleConnected;
    private volatile String bleAddress;
    private volatile boolean ready;

    public static EnvironmentHelper getInstance() {
        return INSTANCE;
    }

    /** Binds the helper to a newly started application, whose link state starts empty. */
    public void init(Application application) {
        this.application = application;
        bleConnected = false;
        bleAddress = null;
        ready = false;
    }

    public void setBleConnection(boolean connected, String name, String mac) {
        bleConnected = connected;
        bleAddress = mac;
        PreferenceHelper.getInstance().putString("BLE_LAST_ADDR", mac);
    }

    public void setBleConnected(boolean connected) {
        bleConnected = connected;
    }

    public boolean isBleConnected() {
        return bleConnected;
    }

    /** The MAC of the last scooter connected, from this run or an earlier one. */
    public String getBleAddress() {
        return bleAddress != null ? bleAddress : PreferenceHelper.getInstance().getString("BLE_LAST_ADDR", "");
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getRootDir() {
        File dir = new File(application.getFilesDir(), "download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void vibrate(int ms) {
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(ms);
        }
    }

    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}
