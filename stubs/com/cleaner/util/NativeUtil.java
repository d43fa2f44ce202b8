package com.cleaner.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the native junk engine (a JNI library not available here): plain Java walks of
 * Environment.getExternalStorageDirectory(). It finds ad-SDK folders of installed apps, folders of
 * uninstalled apps under Android/data and Android/obb, APKs and big files outside Android/, WeChat
 * junk, and the short-video apps' logs and caches. Scans run on the calling thread, one at a time,
 * each walk ends after TIME_LIMIT ms, and every result callback is delivered even when a walk fails.
 */
public class NativeUtil {

    private static final String TAG = "NativeUtil";
    private static final long TIME_LIMIT = 5000;
    private static final int MAX_DEPTH = 10;
    private static final long BIG_FILE = 10L * 1024 * 1024;
    private static final String WECHAT = "com.tencent.mm";
    private static final String[] SHORT_VIDEO_PACKAGES = {"com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite", "com.ss.android.ugc.live", "com.smile.gifmaker",
            "com.kuaishou.nebula"};
    /** Folder names of ad SDKs. */
    private static final Pattern AD = Pattern.compile("\\.vungle|splash.*|.*adcache.*|gdt.*|ksad.*");
    /** Logs, crash dumps and temporary files. */
    private static final Pattern LOG = Pattern.compile("(^|[._-])(log|logs|xlog|crash|crashes|tmp|temp)([._-]|$)");
    /** WeChat data that can go but is not plain junk: moments and mini-program caches. */
    private static final Pattern WECHAT_RECOMMEND = Pattern.compile("sns|appbrand|wxacache|wxafiles");

    private static Context context;
    private static long deadline;
    private static float progress;

    /** Keeps the application context for the installed-package checks. */
    public static void copyFiles(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The native side registered its data classes here; nothing to do in Java. */
    public static void nativeRegisterDataClass(String packageSetsClass, String categorySetsClass, String itemClass) {
    }

    /**
     * Full scan: result() once with the ad junk (installedStatus 1, isAd 1) and leftovers
     * (installedStatus 2) per package, then result2() once with the APKs (type 2) and big files
     * (type 1). scan() reports each file on the way.
     */
    public static synchronized void nativeGetJunkInfo(ICallback cb, long startMillis) {
        deadline = startMillis + TIME_LIMIT;
        Map<String, AppJunkPackageSets> sets = new LinkedHashMap<>();
        List<AppFileItem> files = new ArrayList<>();
        try {
            File root = Environment.getExternalStorageDirectory();
            List<File> apps = new ArrayList<>(list(new File(root, "Android/data")));
            apps.addAll(list(new File(root, "Android/obb")));
            List<File> tops = new ArrayList<>(list(root));
            tops.remove(new File(root, "Android"));
            int n = apps.size() + tops.size();
            int i = 0;
            for (File app : apps) {
                progress = 100f * i++ / n;
                if (app.isDirectory()) {
                    scanAppDir(app, sets, cb);
                }
            }
            for (File top : tops) {
                progress = 100f * i++ / n;
                findFiles(top, 1, files, cb);
            }
        } catch (Throwable e) {
            Log.w(TAG, "junk scan failed", e);
        }
        cb.result(new ArrayList<>(sets.values()));
        cb.result2(files);
    }

    /**
     * Re-measures every item of the given sets in place (0 when its path is gone; items not reached
     * in time keep their size), updates the category sizes and calls result(total bytes) once.
     */
    public static synchronized void nativeScanFileSize(List<AppJunkPackageSets> sets, ICallback cb, long startMillis) {
        deadline = startMillis + TIME_LIMIT;
        double total = 0;
        try {
            if (sets != null) {
                for (AppJunkPackageSets set : sets) {
                    for (AppJunkCategorySets category : set.items) {
                        category.size = 0;
                        for (AppJunkItem item : category.items) {
                            if (!timeUp()) {
                                item.size = size(new File(item.path), 0, null);
                            }
                            category.size += item.size;
                        }
                        total += category.size;
                    }
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "size scan failed", e);
        }
        cb.result(total);
    }

    /**
     * Walks the short-video apps' external folders, reporting each file through scan(), then calls
     * result2() twice: first the log/crash/temp files, then the cached (browsed) files.
     */
    public static synchronized void nativeGetShortVideoInfo(ICallback cb) {
        deadline = System.currentTimeMillis() + TIME_LIMIT;
        List<AppFileItem> junk = new ArrayList<>();
        List<AppFileItem> cache = new ArrayList<>();
        try {
            File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
            for (int i = 0; i < SHORT_VIDEO_PACKAGES.length; i++) {
                progress = 100f * i / SHORT_VIDEO_PACKAGES.length;
                findVideoFiles(new File(data, SHORT_VIDEO_PACKAGES[i]), 0, false, false, junk, cache, cb);
            }
        } catch (Throwable e) {
            Log.w(TAG, "short video scan failed", e);
        }
        cb.result2(junk);
        cb.result2(cache);
    }

    /**
     * Walks WeChat's folders, reporting each file through scan(), then calls result() once with one
     * package set for WeChat: a "Junk" category (cache, logs, crash, temp) and a "Recommend" category
     * (moments and mini-program caches), each only when something was found.
     */
    public static synchronized void nativeGetWXInfo(ICallback cb) {
        deadline = System.currentTimeMillis() + TIME_LIMIT;
        Map<String, AppJunkPackageSets> sets = new LinkedHashMap<>();
        sets.put(WECHAT, new AppJunkPackageSets(WECHAT, installed(WECHAT) ? 1 : 2));
        try {
            File root = Environment.getExternalStorageDirectory();
            File[] dirs = {new File(root, "tencent/MicroMsg"), new File(root, "Android/data/" + WECHAT + "/MicroMsg")};
            for (int i = 0; i < dirs.length; i++) {
                progress = 100f * i / dirs.length;
                findWechatJunk(dirs[i], 0, sets, cb);
            }
        } catch (Throwable e) {
            Log.w(TAG, "wechat scan failed", e);
        }
        cb.result(new ArrayList<>(sets.values()));
    }

    /** A folder of an uninstalled package is a leftover; in an installed one, ad-SDK folders are junk. */
    private static void scanAppDir(File app, Map<String, AppJunkPackageSets> sets, ICallback cb) {
        String pkg = app.getName();
        if (!installed(pkg)) {
            add(sets, 2, "Residual", new AppJunkItem(pkg, appName(pkg), app.getPath(), size(app, 0, cb), 0));
        } else {
            findAds(app, 0, pkg, sets, cb);
        }
    }

    private static void findAds(File dir, int depth, String pkg, Map<String, AppJunkPackageSets> sets, ICallback cb) {
        for (File f : list(dir)) {
            if (timeUp() || !f.isDirectory()) {
                continue;
            }
            if (AD.matcher(f.getName().toLowerCase(Locale.US)).matches()) {
                add(sets, 1, "Ad", new AppJunkItem(pkg, appName(pkg), f.getPath(), size(f, depth, cb), 1));
            } else if (depth < 3) {
                findAds(f, depth + 1, pkg, sets, cb);
            }
        }
    }

    /** APKs (type 2) and files of at least 10 MB (type 1). */
    private static void findFiles(File f, int depth, List<AppFileItem> out, ICallback cb) {
        if (timeUp()) {
            return;
        }
        if (f.isDirectory()) {
            if (depth < MAX_DEPTH) {
                for (File child : list(f)) {
                    findFiles(child, depth + 1, out, cb);
                }
            }
            return;
        }
        long length = f.length();
        int type = f.getName().toLowerCase(Locale.US).endsWith(".apk") ? 2 : length >= BIG_FILE ? 1 : 0;
        if (type > 0) {
            out.add(new AppFileItem(f.getName(), f.getPath(), length, type));
            cb.scan(f.getPath(), length, progress);
        }
    }

    /** Files under a log/crash/temp folder or so named are junk; other files under a cache folder are cache. */
    private static void findVideoFiles(File f, int depth, boolean inLog, boolean inCache,
                                       List<AppFileItem> junk, List<AppFileItem> cache, ICallback cb) {
        if (timeUp()) {
            return;
        }
        String name = f.getName().toLowerCase(Locale.US);
        boolean log = inLog || LOG.matcher(name).find();
        if (f.isDirectory()) {
            if (depth < MAX_DEPTH) {
                for (File child : list(f)) {
                    findVideoFiles(child, depth + 1, log, inCache || name.contains("cache"), junk, cache, cb);
                }
            }
        } else if (f.isFile() && (log || inCache)) {
            long length = f.length();
            (log ? junk : cache).add(new AppFileItem(f.getName(), f.getPath(), length, 0));
            cb.scan(f.getPath(), length, progress);
        }
    }

    /** Looks in MicroMsg and two levels below it (the account folders). */
    private static void findWechatJunk(File dir, int depth, Map<String, AppJunkPackageSets> sets, ICallback cb) {
        for (File f : list(dir)) {
            if (timeUp()) {
                return;
            }
            String name = f.getName().toLowerCase(Locale.US);
            String type = WECHAT_RECOMMEND.matcher(name).matches() ? "Recommend"
                    : name.equals("cache") || LOG.matcher(name).find() ? "Junk" : null;
            if (type != null) {
                add(sets, 1, type, new AppJunkItem(WECHAT, appName(WECHAT), f.getPath(), size(f, depth, cb), 0));
            } else if (f.isDirectory() && depth < 2) {
                findWechatJunk(f, depth + 1, sets, cb);
            }
        }
    }

    /** Adds the item to its package set (made with the given status if new) and category. */
    private static void add(Map<String, AppJunkPackageSets> sets, int installedStatus, String junkType, AppJunkItem item) {
        AppJunkPackageSets set = sets.get(item.packageName);
        if (set == null) {
            set = new AppJunkPackageSets(item.packageName, installedStatus);
            sets.put(item.packageName, set);
        }
        AppJunkCategorySets category = null;
        for (AppJunkCategorySets c : set.items) {
            if (c.junkType.equals(junkType)) {
                category = c;
            }
        }
        if (category == null) {
            category = new AppJunkCategorySets(junkType);
            set.items.add(category);
        }
        category.items.add(item);
        category.size += item.size;
    }

    /** Bytes under f (0 if it is gone), reporting each file to cb when it is not null. */
    private static double size(File f, int depth, ICallback cb) {
        if (!f.isDirectory()) {
            long length = f.length();
            if (cb != null && f.isFile()) {
                cb.scan(f.getPath(), length, progress);
            }
            return length;
        }
        double sum = 0;
        if (depth < MAX_DEPTH) {
            for (File child : list(f)) {
                if (timeUp()) {
                    break;
                }
                sum += size(child, depth + 1, cb);
            }
        }
        return sum;
    }

    private static List<File> list(File dir) {
        File[] files = dir.listFiles();
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    private static boolean timeUp() {
        return System.currentTimeMillis() > deadline;
    }

    /** Without a context every package counts as installed, so nothing is taken for a leftover. */
    private static boolean installed(String pkg) {
        if (context == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String appName(String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
        } catch (Exception e) {
            return "None";
        }
    }
}
