/*
 * Declares a static main entry point whose body holds no statements.
 */
package com.norsara.balancing.mvp.ui.util;

public class AppStarter {
    public static void main(String[] args) {

    }
}
