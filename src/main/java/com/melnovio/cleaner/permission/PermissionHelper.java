/*
 * Answers permission and settings questions for the app and opens the matching system screens.
 * Most checks are direct Android calls, while the overlay and app-op checks use reflection and
 * report false when it fails. Below API 23, the overlay request and the permission-page opener
 * pass control to one helper from the rom package, chosen by FeatureFlags. From API 23 they use
 * Settings or PermissionPageOpener instead. isPermissionPermanentlyDenied keeps a flag for each
 * permission in the global SpHelper store, so its answer depends on earlier calls.
 */
package com.melnovio.cleaner.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.rom.QikuPermissionHelper;
import com.melnovio.cleaner.rom.OppoPermissionHelper;
import com.melnovio.cleaner.rom.FeatureFlags;
import com.melnovio.cleaner.rom.HuaweiPermissionHelper;
import com.melnovio.cleaner.rom.MiuiPermissionHelper;
import com.melnovio.cleaner.rom.MeizuPermissionHelper;
import com.melnovio.cleaner.support.AppPrefs;

import java.lang.reflect.Method;

public class PermissionHelper {


    /**
     * 6.0及以上系统且该权限尚未授予时返回true
     */
    public static boolean isPermissionMissing(String permission) {
        // Below API 23 this is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(AppContext.getContext(), permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks AppOpsManager.checkOpNoThrow, through reflection, whether app op 10020 is allowed for
     * this uid and package. Below API 19 ops stays null, so ops.getClass() throws, the catch
     * prints it and the method returns false. A reflection failure or any mode other than
     * MODE_ALLOWED also gives false.
     */
    public static boolean isShowWhenLockedAllowed(Context context) {
        AppOpsManager ops = null;
        int op = 10020;
        if (Build.VERSION.SDK_INT >= 19) {
            ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        }

        try {
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Object result = method.invoke(ops, new Object[]{op, android.os.Process.myUid(), context.getPackageName()});
            Integer mode = (Integer) result;
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否有悬浮窗权限
     */
    public static boolean canDrawOverlays(Context context) {
        // When FeatureFlags.isMiui() holds, MiuiPermissionHelper gives the whole answer and the
        // Settings calls below never run.
        if (FeatureFlags.isMiui()) {
            return MiuiPermissionHelper.checkOverlayPermission(context);
        } else {
            boolean result = false;
            int currentapiVerson = Build.VERSION.SDK_INT;
            // Below API 23 result stays false, so on those devices a non-MIUI check always reports
            // no overlay permission.
            if (currentapiVerson >= 23) {
                try {
                    result = Settings.canDrawOverlays(context);
                } catch (Exception e) {
                    Log.e("PermissionPageManager", Log.getStackTraceString(e));
                }
                // If the public call threw or returned false, the same method is looked up with
                // getDeclaredMethod and invoked as a second try. Its value replaces result only
                // when the invoke succeeds.
                if (!result) {
                    try {
                        Class clazz = Settings.class;
                        Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                        canDrawOverlays.setAccessible(true);
                        result = (Boolean) canDrawOverlays.invoke(null, context);
                    } catch (Exception e) {
                        Log.e("PermissionPageManager", Log.getStackTraceString(e));
                    }
                }
            }
            return result;
        }
    }

    /**
     * Below API 23 this first calls checkOverlayPermission on one rom helper, picked by the first
     * FeatureFlags test that matches, and ignores what it returns. The answer always comes from
     * canDrawOverlays. At API 23 and above, or when no flag matches, only that call runs.
     */
    public static boolean requestOverlayPermission(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (FeatureFlags.isHuawei()) {
                HuaweiPermissionHelper.checkOverlayPermission(context);
            } else if (FeatureFlags.isMiui()) {
                MiuiPermissionHelper.checkOverlayPermission(context);
            } else if (FeatureFlags.isMeizu()) {
                MeizuPermissionHelper.checkOverlayPermission(context);
            } else if (FeatureFlags.isQiku()) {
                QikuPermissionHelper.checkOverlayPermission(context);
            } else if (FeatureFlags.isColorOs()) {
                OppoPermissionHelper.checkOverlayPermission(context);
            }
        }
        boolean result = canDrawOverlays(context);
        if (result) {
            // A granted result sends one permissionsGiven event for floatWindow only while the
            // AppPrefs first-time flag is set. The flag is then reset through AppPrefs.
            if (AppPrefs.isFloatWindowPermissionFirst()) {
                StatisticsHelper.trackEvent("permissionsGiven", new String[]{"permissionItem", "floatWindow"});
                AppPrefs.resetFloatWindowPermissionFirst();
            }
        }
        return result;
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, using the caller's context rather than AppContext.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Location counts as on when either the GPS or the network provider is enabled in system
     * settings. This says nothing about whether the app holds a location permission.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps_enabled || network_enabled) {
            return true;
        }
        return false;
    }

    public static void openAppDetailsSettings(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI carrying this app's package name makes the settings screen open on this
        // app's details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 打开各厂商的权限管理页面
     */
    public static void openPermissionPage(Context context) {
        // Below API 23, one rom helper opens its page, picked in the same flag order as
        // requestOverlayPermission. If no flag matches, nothing opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (FeatureFlags.isHuawei()) {
                HuaweiPermissionHelper.openPermissionPage(context);
            } else if (FeatureFlags.isMiui()) {
                MiuiPermissionHelper.openPermissionPage(context);
            } else if (FeatureFlags.isMeizu()) {
                MeizuPermissionHelper.openPermissionPage(context);
            } else if (FeatureFlags.isQiku()) {
                QikuPermissionHelper.openPermissionPage(context);
            } else if (FeatureFlags.isColorOs()) {
                OppoPermissionHelper.openPermissionPage(context);
            }
        } else {
            //6.0及以上系统交给PermissionPageOpener处理
            PermissionPageOpener.open(context);
        }
    }

    /**
     * Up to API 22 this goes straight to the general settings screen. From API 23 it tries the app
     * details page and falls back to general settings if starting that activity throws.
     */
    public static void openPermissionSettings(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            openSystemSettings(context);
        } else {
            try {
                openAppDetailsSettings(context);
            } catch (Exception error) {
                error.printStackTrace();
                openSystemSettings(context);
            }
        }
    }

    public static void openSystemSettings(Context context) {
        // A failure to start the activity is printed and swallowed, so the caller gets no sign
        // that nothing opened.
        try {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(settings);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    // 通过反射查询AppOp 10021是否允许
    public static boolean isBackgroundPopupAllowed(Context context) {
        AppOpsManager ops = null;
        // Same reflective check as isShowWhenLockedAllowed, but for op 10021 and without logging. Any
        // failure, including a null ops below API 19, returns false.
        int op = 10021;
        int result = -1;
        if (Build.VERSION.SDK_INT >= 19) {
            ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        }
        try {
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Object object = method.invoke(ops, new Object[]{op, android.os.Process.myUid(), context.getPackageName()});
            result = (Integer) object;
            return (result == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true at the first permission whose rationale should not be shown and whose flag in
     * the global store is already false. That flag is stored under the permission name and
     * defaults to true. It absorbs the first such case: that call sets it to false and moves on,
     * because shouldShowRequestPermissionRationale is also false before a permission was ever
     * requested. Example: for perms {CAMERA} never requested, the first call returns false and
     * stores CAMERA=false. A later call, with the rationale still false, returns true. A null
     * activity returns false without touching any flag.
     */
    public static boolean isPermissionPermanentlyDenied(String[] perms, Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean ret = false;
        for (int i = 0; i < perms.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perms[i])) {
                boolean checked = SpHelper.getGlobal().getBoolean(perms[i], true);
                if (checked) {
                    SpHelper.getGlobal().putBoolean(perms[i], false);
                    continue;
                }
                ret = true;
                if (ret) {
                    break;
                }
            }
        }
        return ret;
    }
}
