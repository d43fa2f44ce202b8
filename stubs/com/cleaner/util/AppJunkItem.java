package com.cleaner.util;

/**
 * Stand-in for the native junk engine's junk item (JNI library not available here): one file or
 * directory that can be deleted, with its owner package and size in bytes.
 */
public class AppJunkItem {

    String packageName;
    /** The app's label, or "None" when it is not known. */
    String appName;
    String path;
    double size;
    /** 1 for ad-SDK junk, else 0. */
    int isAd;

    public AppJunkItem(String packageName, String appName, String path, double size, int isAd) {
        this.packageName = packageName;
        this.appName = appName;
        this.path = path;
        this.size = size;
        this.isAd = isAd;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPath() {
        return path;
    }

    public double getSize() {
        return size;
    }

    public int getIsAd() {
        return isAd;
    }
}
