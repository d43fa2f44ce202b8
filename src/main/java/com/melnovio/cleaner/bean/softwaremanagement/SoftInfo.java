/*
 * A plain data holder for one installed app as the software-management tabs show, sort and select
 * it.
 */
package com.melnovio.cleaner.bean.softwaremanagement;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the software-management lists. Two entries are equal when they name the
 * same package, so a selection made before a reload still matches the reloaded entry.
 */
public class SoftInfo {
    public String name;
    public Drawable icon;
    /**
     * "yyyy-MM-dd"
     */
    public String firstInstallTime;
    public String packageName;
    public long lastTimeUsed;
    /**
     * Foreground time over the queried week, the battery tab's measure.
     */
    public long totalTimeInForeground;
    public long size;
    /**
     * The row's selection mark. Equality ignores it, so a list lookup finds the entry by package
     * whatever its mark.
     */
    public boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    public long getTotalTimeInForeground() {
        return totalTimeInForeground;
    }

    public void setTotalTimeInForeground(long totalTimeInForeground) {
        this.totalTimeInForeground = totalTimeInForeground;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        // The other entry's packageName must not be null or this throws. If only this entry's
        // packageName is null, the result is false.
        return o instanceof SoftInfo && ((SoftInfo) o).packageName.equals(packageName);
    }

    @Override
    public int hashCode() {
        // Hashes by package only, matching equals, so a HashSet or HashMap keyed on SoftInfo holds
        // one entry per app.
        return packageName.hashCode();
    }
}
