package com.jess.arms.integration;

/** Stand-in for MVPArms' AppManager; the app only passes it around as a type. */
public final class AppManager {
}
