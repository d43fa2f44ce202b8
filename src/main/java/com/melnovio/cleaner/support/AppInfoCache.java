/*
 * Keeps process-wide maps from package name to app label and to total size, filled by a background
 * scan. loadAppInfo empties both maps on a new thread, then stores every batch AppScanner reports,
 * both during progress and at completion. An AppRefreshEvent is posted on the default EventBus
 * after each non-empty batch. getAppSize reads the size map and reports 0 for anything not stored.
 */
package com.melnovio.cleaner.support;

import android.content.Context;

import com.melnovio.cleaner.bean.event.AppRefreshEvent;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.permission.AppScanner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfoCache {

    /**
     * Wrapped with Collections.synchronizedMap so the scanning thread and readers can call put,
     * get and clear at the same time; each call is atomic, but no lock spans a whole scan.
     */
    public static Map<String, String> appLabels = null;
    public static Map<String, Long> appSizes = null;

    static {
        appLabels = Collections.synchronizedMap(new HashMap<String, String>());
        appSizes = Collections.synchronizedMap(new HashMap<String, Long>());
    }

    public static Map getAppLabels() {
        return AppInfoCache.appLabels;
    }

    public static Map getAppSizes() {
        return AppInfoCache.appSizes;
    }

    public static void loadAppInfo(Context context) {
        new Thread() {
            @Override
            public void run() {
                // Clearing before the scan means readers see an empty or partly filled cache until
                // batches arrive.
                AppInfoCache.getAppLabels().clear();
                AppInfoCache.getAppSizes().clear();
                AppScanner.startScan(AppContext.getContext(), new AppScanner.ScanCallback() {
                    @Override
                    public void onScanProgress(List<AppScanner.AppJunkInfo> scannedApps, int progress) {
                        // A package reported in more than one batch is overwritten by put, so the
                        // last report wins.
                        storeAppInfo(scannedApps);
                    }

                    @Override
                    public void onScanCompleted(List<AppScanner.AppJunkInfo> scannedApps) {
                        storeAppInfo(scannedApps);
                    }

                    private void storeAppInfo(List<AppScanner.AppJunkInfo> scannedApps) {
                        if (scannedApps == null || scannedApps.size() == 0) {
                            return;
                        }
                        for (AppScanner.AppJunkInfo info : scannedApps) {
                            // Entries for the package named by this literal are never stored, so
                            // getAppSize returns 0 for it.
                            if (!"com.melnovio.cleaner".equals(info.packageName)) {
                                AppInfoCache.getAppLabels().put(info.packageName, info.appName);
                                // The stored size is cacheSize + dataSize + codeSize, for
                                // example 10 + 20 + 5 = 35.
                                AppInfoCache.getAppSizes().put(info.packageName, info.cacheSize + info.dataSize + info.codeSize);
                            }
                        }
                        // Posted once per non-empty batch, so subscribers can be notified many
                        // times during one scan.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new AppRefreshEvent());
                    }
                });
            }
        }.start();
    }


    public static long getAppSize(String packageName) {
        // Returns 0 both when no scan has stored anything and when the package is absent; a stored
        // size of 0 looks the same to callers.
        if (appSizes.size() == 0) {
            return 0;
        }
        Long size = appSizes.get(packageName);
        return size == null ? 0 : size;
    }
}
