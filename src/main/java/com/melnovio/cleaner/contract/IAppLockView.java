/*
 * View contract for the app-lock screens: a single call hands over the full list of apps to show.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.bean.AppInfo;
import com.melnovio.cleaner.wifimodel.MvpView;

import java.util.List;

/**
 * The app-lock screens as AppLockPresenter sees them.
 */
public interface IAppLockView extends MvpView {
    void showApps(List<AppInfo> apps);
}
