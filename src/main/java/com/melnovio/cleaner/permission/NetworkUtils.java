/*
 * Every check goes through getActiveNetworkInfo and needs the active network to be connected; the
 * type checks then compare against ConnectivityManager's type constants.
 */
package com.melnovio.cleaner.permission;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network as ConnectivityManager reports it.
 */
public class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both give null, which every method here
        // treats as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as neither Wi-Fi nor mobile.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The connected type (ConnectivityManager.TYPE_*), or -1 without a network.
     */
    public static int checkNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Compare the result with -1, not 0, because TYPE_MOBILE itself is 0.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
