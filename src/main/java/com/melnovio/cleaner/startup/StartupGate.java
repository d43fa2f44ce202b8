/*
 * isBlocked always returns false and init has an empty body, so both start-up calls have no
 * effect.
 */
package com.melnovio.cleaner.startup;

import android.app.Application;
import android.content.Context;

/**
 * Start-up gate of MyApplication.onCreate. Nothing in this app blocks the start or needs set-up
 * here, so every process starts normally.
 */
public class StartupGate {

    public static boolean isBlocked(Context context) {
        return false;
    }

    public static void init(Application application) {
    }
}
