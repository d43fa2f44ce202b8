/*
 * Checks the overlay permission through the shared app-op check, and opens an overlay settings
 * activity inside the system settings app by explicit component.
 */
package com.melnovio.cleaner.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Overlay permission on 360: the overlay settings page.
 */
public class QikuPermissionHelper {

    public static boolean checkOverlayPermission(Context context) {
        return MiuiPermissionHelper.checkOverlayPermission(context);
    }

    public static void openPermissionPage(Context context) {
        Intent intent = new Intent();
        // The dollar sign names a nested activity class inside the settings package.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
