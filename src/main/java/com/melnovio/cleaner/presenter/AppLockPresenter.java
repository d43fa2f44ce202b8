/*
 * Feeds the app-lock view a sorted list of apps from the shared AppLockManager. loadApps uses the
 * manager's list directly when the manager reports it is loaded, and otherwise loads it on a
 * computation thread. reloadApps always asks for a fresh load. Results reach the view on the main
 * thread, sorted by AppInfo's natural order, and are dropped when no view is attached.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.bean.AppInfo;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class AppLockPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.IAppLockView> implements com.melnovio.cleaner.contract.IAppLockPresenter {
    public AppLockPresenter(Context context) {
        super(context);
    }

    /**
     * Process-wide manager instance; its loaded flag decides which branch loadApps takes.
     */
    public AppLockManager appLockManager = AppLockManager.getInstance();

    @Override
    public void loadApps() {
        if (appLockManager.isLoaded()) {
            com.melnovio.cleaner.contract.IAppLockView view = getView();
            if (view != null) {
                List<AppInfo> apps = appLockManager.getApps();
                // Sorts the list returned by the manager in place, using AppInfo's own compareTo.
                Collections.sort(apps);
                view.showApps(apps);
            }
        } else {
            // Kept through addDisposable; the view is fetched again when the result arrives, since
            // it may have been detached while loading.
            addDisposable(
                    appLockManager.loadAppsIfNeeded()
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<AppInfo>>() {
                                @Override
                                public void accept(List<AppInfo> appInfos) {
                                    com.melnovio.cleaner.contract.IAppLockView view = getView();
                                    if (view != null) {
                                        Collections.sort(appInfos);
                                        view.showApps(appInfos);
                                    }
                                }
                            }));
        }
    }

    @Override
    public void reloadApps() {
        // Unlike loadApps, skips the loaded check and calls loadApps on the manager every time.
        addDisposable(
                appLockManager.loadApps()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<AppInfo>>() {
                            @Override
                            public void accept(List<AppInfo> appInfos) {
                                com.melnovio.cleaner.contract.IAppLockView view = getView();
                                if (view != null) {
                                    Collections.sort(appInfos);
                                    view.showApps(appInfos);
                                }
                            }
                        }));
    }
}
