package com.melnovio.cleaner.presenter;

import android.content.Context;

import com.melnovio.cleaner.apps.SettingsManager;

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
}
