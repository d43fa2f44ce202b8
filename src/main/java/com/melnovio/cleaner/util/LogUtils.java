/*
 * One static flag gates all logging, and errors go to printStackTrace rather than Log.
 */
package com.melnovio.cleaner.util;

import android.util.Log;

/**
 * @desc 日志工具类
 */

public class LogUtils {

    public static boolean enabled = true;

    public static void verbose(String tag, String value) {
        if (enabled) {
            Log.v(tag, value);
        }
    }

    public static void logError(Throwable value) {
        if (!enabled || value == null) {
            return;
        }
        value.printStackTrace();
    }
}
