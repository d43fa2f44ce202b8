/*
 * Presenter contract for the settings page: it reads and writes two switches.
 */
package com.melnovio.cleaner.contract;

public interface ISettingsPresenter {
    void setShowAppList(boolean isShowAppList);

    void setFullClean(boolean isFullClean);

    boolean isFullClean();

    boolean isShowAppList();
}
