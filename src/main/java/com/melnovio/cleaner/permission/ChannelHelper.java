/*
 * Makes two package-manager lookups: it reads the channel string from this app's manifest
 * meta-data, with a fixed fallback, and it loads the icon out of an APK file on disk without
 * installing it.
 */
package com.melnovio.cleaner.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melnovio.cleaner.context.AppContext;

public class ChannelHelper {
    /**
     * Returned whenever the meta-data lookup fails or gives no value.
     */
    public static final String DEFAULT_CHANNEL = "official";

    /**
     * The distribution channel from the manifest meta-data UMENG_CHANNEL, or DEFAULT_CHANNEL when
     * it is not set.
     */
    public static String getChannel() {
        Context context = AppContext.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data block, metaData is null, which counts the same as a missing key.
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            // An empty string falls through to the default just as null does.
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is only logged; the default is still returned.
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * The icon of an APK file that is not installed, or null when the file cannot be parsed.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Flags 0: only the basic package info is parsed, which is enough to reach
        // applicationInfo.
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return null;
        }
        // The resources are only found once the paths point at the archive.
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        return info.applicationInfo.loadIcon(pm);
    }
}
