/*
 * Stand-in for GrowingIO's ThreadUtils (com.growingio.android:vds-android-agent, not served):
 * runs a task on the main thread, at once when already there, else posted to the main looper.
 */
package com.growingio.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
