/*
 * Walks every installed package on the caller's thread and fills one AppJunkInfo for each. On API
 * 26+ it also asks StorageStatsManager for the cache, data and code bytes of each package. Results
 * go out in batches of BATCH_SIZE through ScanCallback.onScanProgress, then the full list goes to
 * onScanCompleted and then onScanFinished. A SecurityException from the stats query ends the scan
 * at once through onScanFailed, so a callback gets either the completed pair or the failure, never
 * both.
 */
package com.melnovio.cleaner.permission;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.melnovio.cleaner.format.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps with their storage use. Sizes come from StorageStatsManager (API 26+,
 * needs usage access); below API 26 they stay 0.
 */
public class AppScanner {
    /**
     * Number of apps per onScanProgress call; only the last batch can be shorter.
     */
    public static final int BATCH_SIZE = 20;
    /**
     * onScanFailed code: usage access is not granted, so the sizes of other apps cannot be read.
     */
    public static final int ERROR_NO_PERMISSION = 1;

    public static class AppJunkInfo {
        public String packageName;
        public String appName;
        public Drawable icon;
        /**
         * The junk of the app: its cache.
         */
        public long size;
        public long cacheSize;
        /**
         * Data without the cache.
         */
        public long dataSize;
        /**
         * The installed code (APK), so the three sizes add up to the app's whole storage.
         */
        public long codeSize;
    }

    /**
     * Batches come to onScanProgress with the percentage done; at the end the whole list goes to
     * onScanCompleted and onScanFinished, or to onScanFailed.
     */
    public static abstract class ScanCallback {
        public void onScanProgress(List<AppJunkInfo> apps, int progress) {
        }

        public void onScanCompleted(List<AppJunkInfo> apps) {
        }

        public void onScanFinished(List<AppJunkInfo> apps) {
        }

        public void onScanFailed(List<AppJunkInfo> apps, int errorCode) {
        }
    }

    /**
     * Runs on the calling thread.
     */
    public static void startScan(Context context, ScanCallback callback) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for no extra ApplicationInfo data; the size of this list is the denominator
        // of every progress percentage.
        List<ApplicationInfo> installed = pm.getInstalledApplications(0);
        List<AppJunkInfo> apps = new ArrayList<>();
        List<AppJunkInfo> batch = new ArrayList<>();
        for (ApplicationInfo info : installed) {
            AppJunkInfo app = new AppJunkInfo();
            app.packageName = info.packageName;
            app.appName = info.loadLabel(pm).toString();
            app.icon = info.loadIcon(pm);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                    // Stats are for this user on the default internal volume; reading another
                    // package's stats is what needs usage access.
                    StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle());
                    app.cacheSize = stats.getCacheBytes();
                    // Data bytes include the cache, so the cache is taken out: 50 MB of data with
                    // 10 MB of cache gives a dataSize of 40 MB.
                    app.dataSize = stats.getDataBytes() - stats.getCacheBytes();
                    app.codeSize = stats.getAppBytes();
                    app.size = app.cacheSize;
                } catch (SecurityException e) {
                    // The failure call gets only the apps read before this one, and neither
                    // onScanCompleted nor onScanFinished runs.
                    callback.onScanFailed(apps, ERROR_NO_PERMISSION);
                    return;
                } catch (Exception e) {
                    // The package went away or its volume is not mounted: it keeps sizes of 0.
                    e.printStackTrace();
                }
            }
            apps.add(app);
            batch.add(app);
            if (batch.size() == BATCH_SIZE) {
                // Percent done by integer division: with 57 apps the first batch reports 20 * 100
                // / 57 = 35 and the second reports 70.
                callback.onScanProgress(batch, apps.size() * 100 / installed.size());
                // A new list rather than clear(), so the batch already handed to the callback is
                // not emptied under it.
                batch = new ArrayList<>();
            }
        }
        if (!batch.isEmpty()) {
            // Apps left over after the last full batch report 100. When the app count is a
            // multiple of 20, the last full batch already got 100 from the formula and this step
            // is skipped. With no installed apps nothing is reported here and onScanCompleted gets
            // an empty list.
            callback.onScanProgress(batch, 100);
        }
        callback.onScanCompleted(apps);
        callback.onScanFinished(apps);
    }

    public static void scan(Context context, ScanCallback callback) {
        startScan(context, callback);
    }

    public static String formatSize(long size) {
        return SizeFormatter.formatSize(size);
    }
}
