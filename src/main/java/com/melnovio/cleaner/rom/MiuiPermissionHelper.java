/*
 * Reads the overlay app op by reflection and opens the ROM's permission editor by intent action.
 * Every ROM helper in this package calls this check, so changing it changes all of them.
 */
package com.melnovio.cleaner.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import java.lang.reflect.Method;

/**
 * Overlay permission on MIUI: the app op (the other ROM helpers read it the same way) and
 * MIUI's permission editor.
 */
public class MiuiPermissionHelper {

    /**
     * App op 24 is OP_SYSTEM_ALERT_WINDOW; checkOp is hidden before Android 6.0.
     */
    public static boolean checkOverlayPermission(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Any failure, whether a missing method, an access error or an exception inside
            // checkOp, lands in the catch and reads as not granted.
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, Binder.getCallingUid returns this process's own uid, so the
            // op is checked for this app. Only MODE_ALLOWED counts, so MODE_DEFAULT also reads as
            // false.
            return (Integer) method.invoke(ops, 24, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openPermissionPage(Context context) {
        // Unlike the other helpers this resolves by action, not by component, so it opens only
        // where the ROM registers that action; otherwise startActivity throws.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
