/*
 * Checks the overlay permission through the shared app-op check, and opens the ROM's own settings
 * activity by explicit component. startActivity throws ActivityNotFoundException when that
 * component is absent, and nothing here catches it.
 */
package com.melnovio.cleaner.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on Huawei (EMUI): its floating-window monitor.
 */
public class HuaweiPermissionHelper {

    public static boolean checkOverlayPermission(Context context) {
        return MiuiPermissionHelper.checkOverlayPermission(context);
    }

    public static void openPermissionPage(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
