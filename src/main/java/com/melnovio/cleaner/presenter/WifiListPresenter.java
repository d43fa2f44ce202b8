/*
 * Fetches the Wi-Fi list off the main thread and shows it on the main thread.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.melnovio.cleaner.apps.WifiManager2;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.melnovio.cleaner.wifi.WifiBean;

import java.util.List;

/**
 * Loads the Wi-Fi list from the shared WifiManager2 instance bound to the context given at
 * construction.
 */
public class WifiListPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.WifiHomeView> {

    /**
     * Taken from WifiManager2.getInstance with the construction context and kept for every later
     * update.
     */
    public WifiManager2 wifiManager;

    public WifiListPresenter(Context context) {
        super(context);
        wifiManager = WifiManager2.getInstance(context);
    }

    /**
     * isRefresh goes straight to getWifiList; the list is fetched on an io thread and shown on the
     * main thread.
     */
    public void updateStatus(final boolean isRefresh) {
        addDisposable(
                Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<WifiBean>>() {
                    @Override
                    public List<WifiBean> apply(String s) throws Exception {
                        // Runs on an io thread, so the work inside getWifiList happens off the
                        // main thread.
                        return wifiManager.getWifiList(isRefresh);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WifiBean>>() {
                    @Override
                    public void accept(List<WifiBean> wifis) throws Exception {
                        // Back on the main thread; each updateStatus call delivers one full list
                        // to the view.
                        getView().updateWifiList(wifis);
                    }
                })
        );
    }
}
