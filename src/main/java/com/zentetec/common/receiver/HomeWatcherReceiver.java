/*
 * Turns the close-system-dialogs broadcast into callbacks: onReceive reads the broadcast's reason
 * extra and calls each registered home-key or recent-apps listener, while the lock and assist
 * reasons are matched but ignored. Listeners live in two static lists shared by every receiver
 * instance and are filled through the add methods.
 */
package com.zentetec.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.util2.Base64XorCodec;

import java.util.ArrayList;
import java.util.List;

public class HomeWatcherReceiver extends BroadcastReceiver {
    /**
     * 处理Home键回调接口
     */
    public static List<HomeKeyListener> homeKeyListeners = new ArrayList<HomeKeyListener>();
    /**
     * 处理最近应用回调接口
     */
    public static List<RecentAppsListener> recentAppsListeners = new ArrayList<RecentAppsListener>();

    /**
     * Name of the intent extra holding the reason; the four reason constants below are compared
     * against its value.
     */
    public static final String REASON_KEY = Base64XorCodec.decrypt("");
    public static final String REASON_RECENT_APPS = Base64XorCodec.decrypt("");
    public static final String REASON_HOME_KEY = Base64XorCodec.decrypt("");
    public static final String REASON_LOCK = Base64XorCodec.decrypt("");
    public static final String REASON_ASSIST = Base64XorCodec.decrypt("");

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to VdsAgent before any handling.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        /**
         * 获取ACTION_CLOSE_SYSTEM_DIALOGS 广播的reason
         */
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(REASON_KEY);
            // The constants sit on the left of equals, so a broadcast with no reason extra matches
            // no branch and is ignored.
            if (REASON_HOME_KEY.equals(reason)) {
                /**
                 * 回调Home键监听
                 */
                if (homeKeyListeners != null && homeKeyListeners.size() > 0) {
                    for (HomeKeyListener homeKeyListener : homeKeyListeners) {
                        // Null entries are skipped because the add methods do not reject null.
                        if (homeKeyListener != null) {
                            homeKeyListener.onHomeKey();
                        }
                    }
                }
            } else if (REASON_RECENT_APPS.equals(reason)) {
                /**
                 * 回调最近应用键监听
                 */
                if (recentAppsListeners != null && recentAppsListeners.size() > 0) {
                    for (RecentAppsListener recentAppsListener : recentAppsListeners) {
                        if (recentAppsListener != null) {
                            recentAppsListener.onRecentAppsKey();
                        }
                    }
                }

            } else if (REASON_LOCK.equals(reason)) {
            } else if (REASON_ASSIST.equals(reason)) {
            }
        }
    }

    /**
     * 添加Home键监听
     */
    public static void addHomeKeyListener(HomeKeyListener listener) {
        // contains compares with equals, so adding the same listener twice keeps one entry and it
        // is called once per event.
        if (!homeKeyListeners.contains(listener)) {
            homeKeyListeners.add(listener);
        }
    }

    /**
     * 添加最近应用键监听
     */
    public static void addRecentAppsListener(RecentAppsListener listener) {
        if (!recentAppsListeners.contains(listener)) {
            recentAppsListeners.add(listener);
        }
    }

    /**
     * 内部接口实现监听
     */

    public interface RecentAppsListener {
        public void onRecentAppsKey();
    }

    public interface HomeKeyListener {
        public void onHomeKey();
    }

}
