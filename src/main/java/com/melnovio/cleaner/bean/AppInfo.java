/*
 * The row model for the app-lock screens. It can be sorted with Collections.sort and used in sets
 * and maps keyed by package.
 */
package com.melnovio.cleaner.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * One launcher app in the app-lock lists. The checked flag is the lock flag: a checked app is one
 * to lock. Two entries with the same package are equal. The natural order puts checked apps first,
 * then sorts by name.
 */
public class AppInfo implements Comparable<AppInfo> {
    public String appName;
    public String packageName;
    public Drawable icon;
    public boolean checked;

    public AppInfo(String appName, String packageName, Drawable icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Nothing in the app describes an app, so the second row line stays empty.
     */
    public String getAppDesc() {
        return "";
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Writes the same field as setChecked, so the two setters are interchangeable.
     */
    public void setLocked(boolean locked) {
        this.checked = locked;
    }

    @Override
    public int compareTo(@NonNull AppInfo other) {
        // For example, a checked "Zoo" sorts before an unchecked "App". The name decides only
        // between two checked apps or two unchecked apps.
        if (checked != other.checked) {
            return checked ? -1 : 1;
        }
        // Uses plain String order, which is case-sensitive: for ASCII names, uppercase letters
        // sort before lowercase.
        return appName.compareTo(other.appName);
    }

    @Override
    public boolean equals(Object o) {
        // Every entry needs a non-null packageName; a null one throws here and in hashCode.
        return o instanceof AppInfo && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
