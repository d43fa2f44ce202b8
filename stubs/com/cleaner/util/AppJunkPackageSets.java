package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native junk engine's per-package result (JNI library not available here): the
 * junk categories NativeUtil found for one package.
 */
public class AppJunkPackageSets {

    String packageName;
    /** 1 = installed, 2 = not installed (uninstall leftovers). */
    int installedStatus;
    List<AppJunkCategorySets> items = new ArrayList<>();

    public AppJunkPackageSets(String packageName, int installedStatus) {
        this.packageName = packageName;
        this.installedStatus = installedStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getInstalledStatus() {
        return installedStatus;
    }

    public List<AppJunkCategorySets> getItems() {
        return items;
    }
}
