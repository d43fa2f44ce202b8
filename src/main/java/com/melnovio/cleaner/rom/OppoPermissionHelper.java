/*
 * Checks the overlay permission through the shared app-op check, and opens the ROM's
 * floating-window list by explicit component; startActivity throws if that activity is absent.
 */
package com.melnovio.cleaner.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on OPPO (ColorOS): its floating-window list.
 */
public class OppoPermissionHelper {

    public static boolean checkOverlayPermission(Context context) {
        return MiuiPermissionHelper.checkOverlayPermission(context);
    }

    public static void openPermissionPage(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
        // NEW_TASK lets a context that is not an activity start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
