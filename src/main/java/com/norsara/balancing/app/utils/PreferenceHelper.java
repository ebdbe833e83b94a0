/*
 * Reads and writes app settings through one singleton. Every call looks up the SharedPreferences
 * file named "balancing" from the application that Utils.getApp() returns, so no state is held
 * here.
 */
package com.norsara.balancing.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's settings, kept in one SharedPreferences file of the running application.
 */
public class PreferenceHelper {
    private static final String NAME = "balancing";
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Android caches SharedPreferences by name, so repeated lookups share one instance.
     */
    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /**
     * Returns defValue when the key is absent.
     */
    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * apply() updates the in-memory map at once and writes to disk later, so a read straight after
     * already sees the value.
     */
    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
