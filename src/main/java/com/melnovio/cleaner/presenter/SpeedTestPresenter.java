package com.melnovio.cleaner.presenter;

import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.melnovio.cleaner.wifi.WifiSupportManager;

public class SpeedTestPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.IWifiInfoView> implements com.melnovio.cleaner.contract.IWifiInfoPresenter {

    public SpeedTestPresenter(Context context) {
        super(context);
    }

    /**
     * Reads the Wi-Fi name on an io thread and shows it on the main thread; map replaces the empty
     * seed string.
     */
    @Override
    public void loadWifiName() {
        addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String name) throws Exception {
                        return WifiSupportManager.getWifiName();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String value) throws Exception {
                        getView().showWifiName(value);
                    }
                }));
    }
}
