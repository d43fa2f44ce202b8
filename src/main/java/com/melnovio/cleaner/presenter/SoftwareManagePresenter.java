/*
 * Connects the software-management screen to the shared AppUsageManager. Selecting or deselecting
 * an app updates the manager's selection and then posts an uninstall-button event, which enables
 * the button when at least one app is selected. The list getters return the manager's lists in the
 * named orders. loadApps posts an UpdateSoftListEvent through EventBus once the manager reports
 * that the load is done.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import com.melnovio.cleaner.bean.event.UnInstallButtonStateEvent;
import com.melnovio.cleaner.bean.event.UpdateSoftListEvent;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.apps.AppUsageManager;

import java.util.List;

public class SoftwareManagePresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.ISoftwareManageView> implements com.melnovio.cleaner.contract.ISoftwareManagePresenter {

    public final AppUsageManager appUsageManager;

    public SoftwareManagePresenter(Context context) {
        super(context);
        appUsageManager = AppUsageManager.getInstance(context);
    }

    @Override
    public void selectApp(SoftInfo softInfo) {
        appUsageManager.selectApp(softInfo);
        // Called after the manager's selection changes, so the event reflects the new count.
        updateUninstallButtonState();
    }

    @Override
    public void deselectApp(SoftInfo softInfo) {
        appUsageManager.deselectApp(softInfo);
        updateUninstallButtonState();
    }

    @Override
    public void updateUninstallButtonState() {
        // An empty selection posts false to disable the button; any other count, such as one app,
        // posts true.
        if (appUsageManager.getSelectedApps().size() == 0) {
            EventBus.getDefault().post(new UnInstallButtonStateEvent(false));
        } else {
            EventBus.getDefault().post(new UnInstallButtonStateEvent(true));
        }
    }

    @Override
    public List<SoftInfo> getAppsSortedByInstallDate() {
        return appUsageManager.getAppsSortedByInstallDate();
    }

    @Override
    public List<SoftInfo> getAppsSortedByLastUsed() {
        return appUsageManager.getAppsSortedByLastUsed();
    }

    @Override
    public List<SoftInfo> getAppsSortedBySize() {
        return appUsageManager.getAppsSortedBySize();
    }

    @Override
    public List<SoftInfo> getElecQuanSoftList() {
        // Returns the apps sorted by foreground time under this list's name.
        return appUsageManager.getAppsSortedByForegroundTime();
    }

    @Override
    public void loadApps() {
        appUsageManager.loadApps(new AppUsageManager.LoadCallback() {
            @Override
            public void onLoaded() {
                // Every tab refills its list (on the main thread) once the load has ended.
                EventBus.getDefault().post(new UpdateSoftListEvent());
            }
        });
    }
}
