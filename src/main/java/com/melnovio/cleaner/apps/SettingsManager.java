/*
 * A lazily created singleton that reads and writes three boolean switches in the global SpHelper
 * store, each defaulting to false, and keeps one flag in memory.
 */
package com.melnovio.cleaner.apps;

import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.permission.SpHelper;

/**
 * The settings page's switches, kept in the global prefs. quickCleanRequested is set while the
 * user is sent to the overlay-permission page to turn the quick clean on.
 */
public class SettingsManager {

    public static SettingsManager instance;

    /**
     * Held only in memory, so it is false again after the process restarts.
     */
    public boolean quickCleanRequested;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Read from the store on every call; nothing is cached here.
     */
    public boolean isShowAppList() {
        return SpHelper.getGlobal().getBoolean("show_app_list", false);
    }

    public void setShowAppList(boolean showAppList) {
        SpHelper.getGlobal().putBoolean("show_app_list", showAppList);
    }

    public boolean isFullClean() {
        return SpHelper.getGlobal().getBoolean("full_clean", false);
    }

    public void setFullClean(boolean fullClean) {
        SpHelper.getGlobal().putBoolean("full_clean", fullClean);
    }

    /**
     * Only logs the new value. Storing it is the job of setFullClean.
     */
    public void onFullCleanChanged(boolean fullClean) {
        Logger2.info("SettingsManager", "full clean -> " + fullClean);
    }

    public boolean isQuickClean() {
        return SpHelper.getGlobal().getBoolean("quick_clean", false);
    }

    public void setQuickClean(boolean quickClean) {
        SpHelper.getGlobal().putBoolean("quick_clean", quickClean);
    }
}
