/*
 * Static wrappers over android.util.Log, one per level. Each call checks LogSwitch and drops the
 * message when logging is off.
 */
package com.melnovio.cleaner.log;

import android.util.Log;

/**
 * android.util.Log output, written only while LogSwitch is on.
 */
public class Logger2 {

    /**
     * Writes at verbose level.
     */
    public static void log(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.v(tag, msg);
        }
    }

    /**
     * Same as log, also verbose, since android.util.Log has no trace level.
     */
    public static void trace(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.e(tag, msg);
        }
    }
}
