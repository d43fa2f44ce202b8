package com.melnovio.cleaner.presenter;

import android.content.Context;

import com.melnovio.cleaner.apps.SettingsManager;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.support.AppInfoCache;

public class CacheScanTask extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.ISettingsView> implements com.melnovio.cleaner.contract.ISettingsPresenter {

    public SettingsManager settingsManager = SettingsManager.getInstance();

    public CacheScanTask(Context context) {
        super(context);
    }

    @Override
    public void setShowAppList(boolean isShowAppList) {
        settingsManager.setShowAppList(isShowAppList);
    }

    @Override
    public void setFullClean(boolean isFullClean) {
        // 如果现在的状态与保存的不一致
        if (isFullClean() != isFullClean) {
            // The change hook runs only on a real change, and before the new value is stored, so
            // it can still read the old setting.
            settingsManager.onFullCleanChanged(isFullClean);
        }
        settingsManager.setFullClean(isFullClean);
    }

    @Override
    public boolean isFullClean() {
        return settingsManager.isFullClean();
    }

    @Override
    public boolean isShowAppList() {
        return settingsManager.isShowAppList();
    }

    /**
     * Main screen: refreshes the per-app cache and size table (AppInfoCache) that the software
     * screens read.
     */
    public void scan() {
        AppInfoCache.loadAppInfo(AppContext.getContext());
    }

    /**
     * Settings page: the quick-clean switch as saved (isQuickCleanEnabled is the same value).
     */
    public boolean isQuickCleanOn() {
        return settingsManager.isQuickClean();
    }

    public boolean isQuickCleanEnabled() {
        return isQuickCleanOn();
    }

    public void saveQuickClean(boolean quickClean) {
        settingsManager.setQuickClean(quickClean);
    }

    /**
     * Whether turning the quick clean on waits for the overlay permission.
     */
    public void setQuickClean(boolean requested) {
        settingsManager.quickCleanRequested = requested;
    }

    /**
     * Float permission dialog: the user was sent to the permission page.
     */
    public void setPermissionRequested(boolean requested) {
        setQuickClean(requested);
    }

    /**
     * Float permission dialog: once granted, a waiting quick clean is switched on.
     */
    public void setPermissionGranted(boolean granted) {
        if (granted && settingsManager.quickCleanRequested) {
            saveQuickClean(true);
        }
        setQuickClean(false);
    }
}
