/*
 * Supplies the speed-test screen with the Wi-Fi name and a connection delay. Each test runs on an
 * io thread, and its result goes to the view on the main thread. startDelayTest times a TCP
 * connect to the host of the download URL and passes the delay text to startDownloadTest, so the
 * download step follows the delay measurement.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.wifi.WifiSupportManager;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

public class SpeedTestPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.SpeedTestView> implements com.melnovio.cleaner.contract.IWifiInfoPresenter {

    public Context context;

    public SpeedTestPresenter(Context context) {
        super(context);
        // The application context is stored, so the presenter keeps no reference to a passed
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadWifiName() {
        // The empty string only triggers one emission; getWifiName runs on the io thread.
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

    /**
     * The test file's address: the setting "speed_test_url", else R.string.speed_test_url.
     */
    public String getDownloadUrl() {
        return SpHelper.getGlobal().getStringOr("speed_test_url", context.getString(R.string.speed_test_url));
    }

    /**
     * Times a TCP connect to the download server on an io thread and hands "<n>ms" ("--ms" when it
     * fails) to the view on the main thread.
     */
    public void startDelayTest() {
        // getDownloadUrl is read now, on the calling thread, when the chain is built.
        addDisposable(Observable.just(getDownloadUrl())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String address) throws Exception {
                        URL url = new URL(address);
                        // A URL without an explicit port uses its protocol's default port, such as
                        // 443 for https.
                        int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
                        long start = System.currentTimeMillis();
                        try (Socket socket = new Socket()) {
                            // Gives up after 3000 ms; a timeout, an unknown host or a refused
                            // connect all land in the catch.
                            socket.connect(new InetSocketAddress(url.getHost(), port), 3000);
                            // Elapsed wall time in milliseconds: a connect that starts at 1000 and
                            // finishes at 1085 gives "85ms".
                            return (System.currentTimeMillis() - start) + "ms";
                        } catch (Exception e) {
                            return "--ms";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String delay) throws Exception {
                        getView().startDownloadTest(delay);
                    }
                }));
    }
}
