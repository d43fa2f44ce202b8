/*
 * Reports whether the app was built debuggable, reading the manifest flag once and caching it in a
 * static Boolean where null means not yet checked; a missing ApplicationInfo counts as not
 * debuggable.
 */
package com.melnovio.cleaner.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.melnovio.cleaner.context.AppContext;

public class DebugChecker {
    public static Boolean cachedDebuggable;

    public static boolean isDebuggable(Context context) {
        if (cachedDebuggable == null) {
            ApplicationInfo info = context.getApplicationInfo();
            cachedDebuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return cachedDebuggable;
    }

    public static boolean isDebuggable() {
        return isDebuggable(AppContext.getContext());
    }
}
