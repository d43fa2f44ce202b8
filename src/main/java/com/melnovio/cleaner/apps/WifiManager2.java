/*
 * A lazily created singleton that wraps the system WifiManager and turns its scan results into
 * WifiBean rows, one per network name.
 */
package com.melnovio.cleaner.apps;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifi.WifiSupportManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The nearby networks from the last WiFi scan, one entry per name (the strongest signal).
 */
public class WifiManager2 {

    public static WifiManager2 instance;

    public WifiManager wifiManager;

    public WifiManager2(Context context) {
        wifiManager = WifiSupportManager.getWifiManager(context);
    }

    /**
     * Only the first call uses its context. Later calls ignore theirs and get the same instance.
     */
    public static synchronized WifiManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new WifiManager2(context);
        }
        return instance;
    }

    /**
     * isRefresh starts a new scan first; its results arrive later (SCAN_RESULTS_AVAILABLE).
     */
    public List<WifiBean> getWifiList(boolean isRefresh) {
        if (isRefresh) {
            wifiManager.startScan();
        }
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        // Reads the last finished scan, so a refresh call still returns the previous results.
        for (ScanResult result : wifiManager.getScanResults()) {
            ScanResult old = strongest.get(result.SSID);
            // Networks with an empty SSID are dropped. For a repeated SSID the stronger level
            // wins, e.g. -70 then -55 keeps -55. The LinkedHashMap keeps the order in which each
            // name was first seen.
            if (!TextUtils.isEmpty(result.SSID) && (old == null || old.level < result.level)) {
                strongest.put(result.SSID, result);
            }
        }
        List<WifiBean> list = new ArrayList<>();
        for (ScanResult result : strongest.values()) {
            WifiBean bean = new WifiBean();
            bean.setWifiName(result.SSID);
            bean.setLevelValue(result.level);
            // calculateSignalLevel maps the dBm value to 0..3, so the stored level is 1..4.
            bean.setLevel(WifiManager.calculateSignalLevel(result.level, 4) + 1);
            bean.setCapabilities(result.capabilities);
            // Every row gets the same fixed state text; nothing here checks the current
            // connection.
            bean.setState("未连接");
            list.add(bean);
        }
        return list;
    }
}
