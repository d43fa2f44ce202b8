/*
 * Finds the current process's name by matching its pid in ActivityManager's list of running
 * processes, and caches it in a volatile static field using double-checked locking so that later
 * calls skip the lookup. isMainProcess compares that name with the application's default process
 * name.
 */
package com.melnovio.cleaner.util2;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {

    public volatile static String processName;

    /**
     * test if current process is main process
     *
     * @param context Context
     * @return true if current process is main process
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null && processName.equals(context.getApplicationInfo().processName);
    }

    /**
     * get current process's name
     *
     * @param context Context
     * @return process's name if get success else "unknow"
     */
    public static String getProcessName(Context context) {
        // Fast path without locking; the volatile read sees a name published by another thread.
        if (processName != null) {
            return processName;
        }

        synchronized (ProcessUtils.class) {
            // Checked again inside the lock so two threads arriving together do not both query.
            if (processName != null) {
                return processName;
            }
            // The "unknow" fallback is cached too, so a failed lookup is not retried.
            processName = queryProcessName(context);
            return processName;
        }

    }

    public static String queryProcessName(Context context) {
        String processName = null;
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> list = null;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        list = mActivityManager.getRunningAppProcesses();
        if (list == null || list.size() == 0) {
            return "unknow";
        }

        Iterator<ActivityManager.RunningAppProcessInfo> i = list.iterator();
        ActivityManager.RunningAppProcessInfo info = null;
        while (i.hasNext()) {
            info = i.next();
            // Null entries are skipped; the first entry with this pid supplies the name.
            if (info != null && info.pid == pid) {
                processName = info.processName;
                return processName;
            }
        }
        return "unknow";
    }
}
