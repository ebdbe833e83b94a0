package com.norsara.balancing.app.utils;

/**
 * Build flavour of this install, set by AppInitializer from the process name: 5 opens the
 * BleSearchTFragment search page, 7 the BleFasciaGunSearchFragment page, any other value the
 * default BleSearchDialogFragment page.
 */
public class AppConfig {
    public static int defaultStreamIndex = 0;
}
