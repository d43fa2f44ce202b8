/*
 * Handles event logging for debugging and routes activity lifecycle events. EventTracker checks,
 * clips and logs custom events, and EventBuilder collects parameters before track; logging happens
 * only while enabled, which starts as DebugChecker.isDebuggable(). The static activityCallbacks
 * send each lifecycle event of an activity that ActivityChecker.isTracked accepts to UsageTracker,
 * and turn the events of all other activities into broadcasts through ProcessLifecycleReceiver.
 */
package com.melnovio.cleaner.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnovio.cleaner.log.Logger3;
import com.melnovio.cleaner.usage.UsageTracker;
import com.melnovio.cleaner.util2.DebugChecker;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManager {
    /**
     * Every log guard in this class reads this flag; isEnabled and isDebugEnabled both return it,
     * and setEnabled changes it at run time.
     */
    public static boolean enabled = DebugChecker.isDebuggable();

    /**
     * Epoch milliseconds; while it stays 0, isNewSession returns false, because the time since
     * 1970 is far more than one day.
     */
    public static long lastSessionTime = 0;

    public static String TAG = "UmengStatistics";

    public static void setEnabled(boolean enabled) {
        StatisticsManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * True when less than 86,400,000 ms (24 hours) have passed since lastSessionTime; that product
     * fits in an int.
     */
    public static boolean isNewSession() {
        return (System.currentTimeMillis() - lastSessionTime) < 24 * 60 * 60 * 1000;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static class EventTracker {

        /**
         * Trims the id, and when the trimmed length reaches length, logs it and keeps the first
         * length-1 characters: "abcdef" with length 4 becomes "abc", while "abc" is returned as
         * is. Null or empty input comes back unchanged. For length 0, substring throws, the
         * exception is caught, and the trimmed id is returned.
         */
        public static String truncate(String id, int length) {
            if (!TextUtils.isEmpty(id)) {
                id = id.trim();

                try {
                    if (id.length() >= length) {
                        if (StatisticsManager.isEnabled()) {
                            Logger3.e(TAG, "Event string too long > " + length + " :" + id);
                        }
                        return id.substring(0, length - 1);
                    }
                } catch (Exception e) {
                    if (StatisticsManager.isEnabled()) {
                        e.printStackTrace();
                    }
                }
            }

            return id;
        }

        public static String clip(String id, int length) {
            return truncate(id, length);
        }

        /**
         * Only logs the event id, and only while enabled.
         */
        public static void trackEvent(Context context, String eventId) {
            if (isEnabled()) {
                Logger3.d(TAG, "statistics custom event:" + eventId);
            }
        }

        public static void trackEvent(Context context, String eventId, Map<String, String> map) {
            if (isEnabled()) {
                Logger3.d(TAG, "statistics custom event:" + eventId + " " + (map != null ? map.toString() : "null"));
            }
        }

        /**
         * Logs the event, its map and the value while enabled; when map is not null, the caller's
         * map also gets the value under "duration".
         */
        public static void trackEventWithDuration(Context context, String eventId, Map<String, String> map, int value) {
            if (isEnabled()) {
                Logger3.d(TAG, "statistics custom event:" + eventId + " " + (map != null ? map.toString() : "null") + " value:" + value);
            }
            // Record the duration in the parameter map.
            (map == null ? new HashMap<String, String>() : map).put("duration", String.valueOf(value));
        }

        /**
         * Accepts an id whose trimmed form is 1 to 128 bytes in the platform default charset
         * (UTF-8 on Android). Null, empty and whitespace-only ids fail, e.g. "  " trims to 0
         * bytes. Each byte of a multi-byte character counts, so 50 three-byte characters (150
         * bytes) also fail.
         */
        public static boolean isValidEventId(String eventId) {

            if (TextUtils.isEmpty(eventId)) {
                if (StatisticsManager.isEnabled()) {
                    Logger3.e(TAG, "Event id is empty");
                }
            } else {
                try {
                    int len = eventId.trim().getBytes().length;
                    if (len <= 0 || len > 128) {
                        if (StatisticsManager.isEnabled()) {
                            Logger3.e(TAG, "Event id is empty or too long in tracking Event:" + eventId);
                        }
                        return false;
                    }

                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            return false;
        }

        public static boolean isValidId(String eventId) {
            return EventTracker.isValidEventId(eventId);
        }

        /**
         * Collects the parameters of one event and hands them to trackEvent or
         * trackEventWithDuration; addParam returns the builder so calls can be chained.
         */
        public static class EventBuilder {
            public Map<String, String> params = null;
            public String eventId = null;
            public Context context = null;

            public EventBuilder(Context context, String eventId) {
                this.context = context;
                this.eventId = eventId;
            }

            /**
             * The map is created before any check, so even a rejected pair leaves params non-null.
             * truncate clips keys to 128 and values to 256. A pair whose key or value is null or
             * empty is dropped with an error log, which is written even when disabled. A repeated
             * key replaces the earlier value.
             */
            public EventBuilder addParam(String key, String value) {
                if (params == null) {
                    params = new HashMap<String, String>();
                }

                key = clip(key, 128);
                value = clip(value, 256);

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                } else {
                    Logger3.e(TAG, "Event string is empty");
                }

                return this;
            }

            /**
             * Takes the map variant whenever params exists, including when every addParam call was
             * rejected and the map is empty.
             */
            public void track() {
                EventTracker.isValidId(eventId);

                if (params == null) {
                    EventTracker.trackEvent(this.context, this.eventId);
                } else {
                    EventTracker.trackEvent(this.context, this.eventId, params);
                }
            }

            public void trackWithDuration(int duration) {
                EventTracker.isValidId(eventId);
                EventTracker.trackEventWithDuration(this.context, this.eventId, params, duration);
            }
        }
    }

    /**
     * Holds the helper that reports lifecycle events of untracked activities as broadcasts;
     * receiving such a broadcast here does nothing.
     */
    public static class ProcessLifecycleReceiver extends BroadcastReceiver {
        /**
         * Sends one broadcast carrying the activity's package name, component name, launch intent
         * and status code; the callbacks below use 1 for resumed, 2 paused, 3 created, 4 started,
         * 5 stopped and 6 destroyed.
         */
        public static void sendLifecycleBroadcast(Activity activity, int status) {
            Intent intent = new Intent("com.zentetec.statistics.MainProcessLifeCycleRecever");
            intent.putExtra("INTENT_KEY_PKG", activity.getPackageName());
            intent.putExtra("INTENT_KEY_COM_NAME", activity.getComponentName());
            intent.putExtra("INTENT_KEY_ACTIVITY_INTENT", activity.getIntent());
            intent.putExtra("INTENT_KEY_ACTIVITY_STATUS", status);
            activity.sendBroadcast(intent);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intentionally empty.
        }
    }

    /**
     * Registered by the application (MyApplication.onCreate).
     */
    public static final Application.ActivityLifecycleCallbacks activityCallbacks;

    static {
        // Each callback follows one pattern: a tracked activity is logged while enabled and passed
        // to the matching UsageTracker dispatch method, and any other activity is reported by
        // broadcast with its status code. onActivitySaveInstanceState does nothing.
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ActivityChecker.isTracked(activity)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "onActivityCreated：" + activity.getComponentName());
                    }

                    UsageTracker.getInstance().dispatchCreate(activity);
                } else {
                    ProcessLifecycleReceiver.sendLifecycleBroadcast(activity, 3);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (ActivityChecker.isTracked(activity)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "onActivityStarted：" + activity.getComponentName());
                    }
                    UsageTracker.getInstance().dispatchStart(activity);
                } else {
                    ProcessLifecycleReceiver.sendLifecycleBroadcast(activity, 4);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intent intent = activity.getIntent();
                // An activity launched with INTENT_KEY_IGNORE_STATISTICS set to true is skipped on
                // resume: it is neither dispatched nor broadcast. Create, start, stop and destroy
                // do not check this flag.
                if (intent != null && intent.getBooleanExtra("INTENT_KEY_IGNORE_STATISTICS", false)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "忽略该Activity基础统计， onActivityResumed：" + activity.getComponentName());
                    }
                    return;
                }
                if (ActivityChecker.isTracked(activity)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "onActivityResumed：" + activity.getComponentName());
                    }
                    UsageTracker.getInstance().dispatchResume(activity);
                } else {
                    ProcessLifecycleReceiver.sendLifecycleBroadcast(activity, 1);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intent intent = activity.getIntent();
                // The same check as in onActivityResumed, so resume and pause are both skipped for
                // such activities.
                if (intent != null && intent.getBooleanExtra("INTENT_KEY_IGNORE_STATISTICS", false)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "忽略该Activity基础统计， onActivityPaused：" + activity.getComponentName());
                    }
                    return;
                }
                if (ActivityChecker.isTracked(activity)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "onActivityPaused：" + activity.getComponentName());
                    }
                    UsageTracker.getInstance().dispatchPause(activity);
                } else {
                    ProcessLifecycleReceiver.sendLifecycleBroadcast(activity, 2);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (ActivityChecker.isTracked(activity)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "onActivityStopped：" + activity.getComponentName());
                    }
                    UsageTracker.getInstance().dispatchStop(activity);
                } else {
                    ProcessLifecycleReceiver.sendLifecycleBroadcast(activity, 5);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ActivityChecker.isTracked(activity)) {
                    if (isEnabled()) {
                        Logger3.log(TAG, "onActivityDestroyed：" + activity.getComponentName());
                    }
                    UsageTracker.getInstance().dispatchDestroy(activity);
                } else {
                    ProcessLifecycleReceiver.sendLifecycleBroadcast(activity, 6);
                }
            }
        };
    }
}
