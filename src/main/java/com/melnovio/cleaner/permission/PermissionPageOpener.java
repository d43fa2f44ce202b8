/*
 * Sends the user to the overlay-permission settings entry of this very app.
 */
package com.melnovio.cleaner.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * From Android 6.0 on: the system page where the user lets this app draw over other apps.
 */
public class PermissionPageOpener {

    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a context that is not an Activity throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
