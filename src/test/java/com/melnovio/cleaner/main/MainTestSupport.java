/*
 * Shared helpers for the main-screen tests. The Fresh rule resets process-wide state and
 * schedulers before each test, and start builds MainActivity and lets its start-up work run. home,
 * top, open and tile find the screens or tap into them, while wifi, network and announceWifi
 * describe the network through Robolectric shadows. Tests call wifi before start so the home reads
 * the described network, then announceWifi to deliver the broadcasts the screens react to.
 */
package com.melnovio.cleaner.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.SettingsManager;
import com.melnovio.cleaner.apps.WifiManager2;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.mvp.view.fragment.WifiHomeFragment;
import com.melnovio.cleaner.permission.SpHelper;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity, the app's own host, on a WiFi network the test describes.
 */
public class MainTestSupport {

    /** Per test: TestHost.Fresh, a fresh EventBus and managers, io work run in place, timers held (the 30 s refresh never fires). */
    public static class Fresh extends TestHost.Fresh {
        @Override
        protected void before() {
            // TestHost's own reset runs first, and these resets come on top of it.
            super.before();
            // Clearing EventBus's defaultInstance makes getDefault build a new bus, which drops
            // earlier subscribers and sticky events.
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            WifiManager2.instance = null;
            SettingsManager.instance = null;
            // io work runs at once on the calling thread, so scans and loads finish inside the
            // test's own calls.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            // Each request for a computation scheduler gets a new TestScheduler, which never
            // advances on its own, so delayed and periodic work never runs.
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
            // The speed-test address is set to a local one, so no test request leaves the machine.
            SpHelper.getGlobal().putString("speed_test_url", "http://127.0.0.1:9/none");
        }
    }

    public static MainActivity start() {
        // setup takes the activity through create, start and resume, and the 100 ms idle lets the
        // work it posts at start run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idle(100);
        return main;
    }

    static WifiHomeFragment home(MainActivity main) {
        // The first entry in fragments is the home page.
        return (WifiHomeFragment) main.fragments.get(0);
    }

    /**
     * Taps that tile of the home's function panel and returns the screen it opened. From then on
     * frames come only as the clock moves, so the screens' endless animations cannot spin an idle.
     */
    public static Fragment tile(MainActivity main, int id) {
        ShadowChoreographer.setPaused(true);
        RecyclerView panel = home(main).rvFunctionList;
        // Adapter position 0 is the function panel, and the tile is looked up by id inside that
        // row's view.
        return open(main, panel.findViewHolderForAdapterPosition(0).itemView.findViewById(id));
    }

    /** The screen on top, opened by switchFragment into R.id.container. */
    public static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Taps a control that opens another area's screen and returns that screen once it is created,
     * without running its animations and scans (those areas test them).
     */
    public static Fragment open(MainActivity main, android.view.View control) {
        control.performClick();
        // Running the pending transactions now commits the new screen, so top finds it without
        // waiting for the main looper.
        main.getSupportFragmentManager().executePendingTransactions();
        return top(main);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WiFi on and connected to ssid, location on and granted, these networks nearby. */
    static void wifi(String ssid, ScanResult... nearby) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The connection reports ssid with network id 1, and the scan returns exactly the nearby
        // results given, in order.
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf(wifiManager).setScanResults(Arrays.asList(nearby));
        // The same connected WiFi NetworkInfo is both the active network and the TYPE_WIFI entry.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        // The GPS provider is on and both location permissions are granted, because the nearby
        // list asks for them when they are missing.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static ScanResult network(String ssid, int rssi) {
        // Only ssid and rssi vary; every result shares the same BSSID, capabilities and frequency.
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", rssi, 2412);
    }

    /** What the system sends when WiFi is switched on and when the connection changes. */
    static void announceWifi() {
        Context app = RuntimeEnvironment.getApplication();
        // The connectivity change goes out first and the WiFi-enabled state second, with an idle
        // after each so their receivers run in that order.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.idle(10);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        TestHost.idle(100);
    }
}
