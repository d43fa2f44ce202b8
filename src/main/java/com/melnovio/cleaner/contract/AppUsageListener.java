/*
 * Contract for the source of installed-app data. loadApps reports through its callback, the four
 * getters return the same apps in different orders, and selectApp and deselectApp change what
 * getSelectedApps returns.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.apps.AppUsageManager;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;

import java.util.List;

/**
 * The installed apps that software management lists, in each tab's order, and the selection.
 */
public interface AppUsageListener {
    void loadApps(AppUsageManager.LoadCallback callback);

    List<SoftInfo> getAppsSortedByLastUsed();

    List<SoftInfo> getAppsSortedByInstallDate();

    List<SoftInfo> getAppsSortedBySize();

    List<SoftInfo> getAppsSortedByForegroundTime();

    List<SoftInfo> getSelectedApps();

    void selectApp(SoftInfo softInfo);

    void deselectApp(SoftInfo softInfo);
}
