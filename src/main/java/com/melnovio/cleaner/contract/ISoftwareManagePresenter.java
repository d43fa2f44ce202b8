/*
 * Presenter contract for software management. It loads the apps, serves each tab's ordering, keeps
 * the selection and updates the uninstall button.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;

import java.util.List;

public interface ISoftwareManagePresenter {
    void selectApp(SoftInfo softInfo);

    void deselectApp(SoftInfo softInfo);

    void updateUninstallButtonState();

    List<SoftInfo> getAppsSortedByInstallDate();

    List<SoftInfo> getAppsSortedByLastUsed();

    List<SoftInfo> getAppsSortedBySize();

    List<SoftInfo> getElecQuanSoftList();

    void loadApps();
}
