/*
 * Decides for each activity whether its statistics are recorded locally, by asking ProcessUtils
 * whether the activity runs in the main process.
 */
package com.melnovio.cleaner.statistics;

import android.app.Activity;

import com.melnovio.cleaner.util2.ProcessUtils;

public class ActivityChecker {

    /**
     * Activities of the main process are tracked here; those of other processes are broadcast to
     * it instead.
     */
    public static boolean isTracked(Activity activity) {
        return ProcessUtils.isMainProcess(activity);
    }
}
