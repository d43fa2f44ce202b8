/*
 * Static helpers with no state, each asking the system services afresh. Security is read from a
 * capabilities string in two ways: getEncryptionType gives a display label and getCipherType a
 * WifiCipherType. getCapabilities builds such a string from a saved configuration, so saved and
 * scanned networks go through the same parsers. A new connection is made with createWifiConfig and
 * then addNetwork.
 */
package com.melnovio.cleaner.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.melnovio.cleaner.context.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over WifiManager: the current connection, saved networks, cipher types and
 * connecting with a new configuration.
 */
public class WifiSupportManager {

    /**
     * Three classes only: every WPA-family network, whatever its key management, becomes
     * WIFICIPHER_WPA.
     */
    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }

    public static WifiManager getWifiManager(Context context) {
        // The application context keeps the WifiManager from holding on to an Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * May be null.
     */
    public static WifiInfo getConnectionInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * Never null.
     */
    public static List<WifiConfiguration> getConfiguredNetworks(Context context) {
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        // A null list from the system becomes an empty list, so callers can loop without a check.
        return configs != null ? configs : new ArrayList<WifiConfiguration>();
    }

    /**
     * The saved configuration of ssid (without quotes), or null.
     */
    public static WifiConfiguration getSavedConfiguration(Context context, String ssid) {
        for (WifiConfiguration config : getConfiguredNetworks(context)) {
            // Saved SSIDs are stored in quotes, so "\"Home\"" matches ssid Home; configurations
            // without an SSID are skipped.
            if (config.SSID != null && config.SSID.replace("\"", "").equals(ssid)) {
                return config;
            }
        }
        return null;
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing NetworkInfo counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on is enough.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openWifi(Context context) {
        getWifiManager(context).setWifiEnabled(true);
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // A non-Activity context has no task, and startActivity needs NEW_TASK to open the
        // settings screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * For example "72Mbps"; "" when the speed is unknown.
     */
    public static String getLinkSpeed(WifiInfo wifiInfo) {
        int speed = wifiInfo.getLinkSpeed();
        // getLinkSpeed reports -1 when unknown, so any value up to 0 yields ""; 72 yields "72"
        // plus LINK_SPEED_UNITS.
        return speed > 0 ? speed + WifiInfo.LINK_SPEED_UNITS : "";
    }

    /**
     * WifiInfo keeps the address with the first octet in the lowest byte.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * A capabilities string in the form of a scan result, built from a saved configuration.
     */
    public static String getCapabilities(WifiConfiguration config) {
        // PSK comes first and is always labelled WPA2, whether the saved network uses WPA or WPA2.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "[WPA2-PSK]";
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "[WPA2-EAP]";
        }
        // A saved first WEP key is the only sign of WEP; anything else falls through to "", which
        // both parsers read as open.
        if (config.wepKeys[0] != null) {
            return "[WEP]";
        }
        return "";
    }

    /**
     * The name shown for a capabilities string.
     */
    public static String getEncryptionType(String capabilities) {
        // The order matters: "WPA2" contains "WPA", so it must come before the plain WPA test. EAP
        // is checked first of all, so "[WPA2-EAP]" is not labelled PSK. For example,
        // "[WPA-PSK-TKIP][ESS]" yields "WPA PSK".
        if (capabilities.contains("WPA2") && capabilities.contains("EAP")) {
            return "WPA2 EAP";
        }
        if (capabilities.contains("WPA2")) {
            return "WPA2 PSK";
        }
        if (capabilities.contains("WPA")) {
            return "WPA PSK";
        }
        if (capabilities.contains("WEP")) {
            return "WEP";
        }
        // Returned when nothing matches, including for "". A null string throws on contains.
        return "无";
    }

    public static WifiCipherType getCipherType(String capabilities) {
        // Null and "" both mean an open network.
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        }
        // WEP is tested before the WPA markers, so a string holding both counts as WEP.
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        }
        if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("EAP")
                || capabilities.contains("SAE")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        // For example, "[ESS]" alone is open.
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static WifiCipherType getWifiCipherType(String capabilities) {
        // Same result as getCipherType.
        return getCipherType(capabilities);
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            // The quotes mark the key as ASCII text rather than hex digits.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            // WEP uses no key management and allows both open and shared authentication.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            // Every WPA-class type, including those getCipherType matched by EAP or SAE, is set up
            // here as a quoted pre-shared key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /**
     * Adds the configuration, switches to it and reconnects. Returns the new network id, -1 on
     * failure.
     */
    public static int addNetwork(WifiConfiguration config, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        int networkId = wifiManager.addNetwork(config);
        // With -1 the network was not added, so nothing is enabled.
        if (networkId != -1) {
            // true disables the other saved networks, so the device moves to this one rather than
            // staying put.
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
        return networkId;
    }

    /**
     * The SSID of the current connection without quotes, "" without one.
     */
    public static String getWifiName() {
        WifiInfo wifiInfo = getConnectionInfo(AppContext.getContext());
        // Quotes are stripped, e.g. "\"Home\"" becomes Home; a missing info or SSID gives "".
        return wifiInfo != null && wifiInfo.getSSID() != null ? wifiInfo.getSSID().replace("\"", "") : "";
    }
}
