/*
 * Checks the overlay permission through the shared app-op check, and opens the ROM's security
 * activity by explicit component with this app's package name as an extra. An absent component
 * makes startActivity throw, and the exception is not caught here.
 */
package com.melnovio.cleaner.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on Meizu (Flyme): its app security page.
 */
public class MeizuPermissionHelper {

    public static boolean checkOverlayPermission(Context context) {
        return MiuiPermissionHelper.checkOverlayPermission(context);
    }

    public static void openPermissionPage(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
        intent.putExtra("packageName", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
