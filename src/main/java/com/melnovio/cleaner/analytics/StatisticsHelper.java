/*
 * Forwards analytics events to one background HandlerThread, so callers never build or send them
 * on their own thread. Both tracking methods drop the event outside the main process. Otherwise
 * they post a task that reads the params as alternating key/value pairs and skips any pair with an
 * empty or null part. trackEventWithValue hands the pairs to StatisticsManager's EventBuilder,
 * while trackEvent packs them into a JSONObject for the GrowingIO tracker.
 */
package com.melnovio.cleaner.analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.log.Logger3;
import com.melnovio.cleaner.statistics.StatisticsManager;
import com.melnovio.cleaner.util2.ProcessUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHelper {

    /**
     * Every posted task shares this one thread, so events are processed one at a time in posting
     * order.
     */
    public static HandlerThread statisticsThread = new HandlerThread("StatisticsThread");
    /**
     * Computed once at class load; false makes both tracking methods return without posting
     * anything.
     */
    public static final boolean enabled = ProcessUtils.isMainProcess(AppContext.getContext());
    public static Handler handler;

    static {
        // The thread must be started first because getLooper returns null for a thread that has
        // not started.
        statisticsThread.start();
        handler = new Handler(statisticsThread.getLooper());
    }

    public static void warmUp() {
        noOp();
    }

    public static void noOp() {}

    /**
     * A duration of -1 selects a plain track call; any other value, including 0, goes to
     * trackWithDuration.
     */
    public static void trackEventWithValue(final String eventId, final int duration, final String... params) {
        if (!enabled) {
            if (StatisticsManager.isDebugEnabled()) {
                Logger3.warn(StatisticsManager.TAG, "cant't statistics in sub process: event = " + eventId);
            }
            return;
        }
        handler.post(new Runnable() {

            @Override

            public void run() {
                StatisticsManager.EventTracker.EventBuilder eventBuilder = new StatisticsManager.EventTracker.EventBuilder(AppContext.getContext(), eventId);
                // The odd-count check runs inside the posted task, so in debug mode the exception
                // is raised on the statistics thread, not in the caller.
                if (StatisticsManager.isDebugEnabled() && (null != params && (params.length % 2) != 0)) {
                    throw new RuntimeException("statisics attributes size %2 != 0");
                }
                if ((null != params)&&(params.length >= 2)) {
                    // Steps two at a time while i+1 is in range, so a trailing unpaired element is
                    // ignored outside debug mode; for {"a","1","b"} only a=1 is added.
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        if (!TextUtils.isEmpty(params[i]) && !TextUtils.isEmpty(params[i + 1])) {
                            eventBuilder.addParam(params[i], params[i + 1]);
                        }
                    }
                }
                warmUp();
                if (duration == -1) {
                    eventBuilder.track();
                } else {
                    eventBuilder.trackWithDuration(duration);
                }
            }
        });

    }

    public static void trackEvent(final String eventName, final String... params) {
        if (!enabled) {
            if (StatisticsManager.isDebugEnabled()) {
                Logger3.warn(StatisticsManager.TAG, "cant't statistics in sub process: event = " + eventName);
            }
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                if (StatisticsManager.isDebugEnabled() && (null != params && (params.length % 2) != 0)) {
                    throw new RuntimeException("statisics attributes size %2 != 0");
                }
                if ((null != params)&&(params.length >= 2)) {
                    for (int i = 0; i + 1 < params.length; i += 2) {
                        if (!TextUtils.isEmpty(params[i]) && !TextUtils.isEmpty(params[i + 1])) {
                            try {
                                jsonObject.put(params[i], params[i + 1]);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                AbstractGrowingIO.getInstance().track(eventName, jsonObject);
                if (StatisticsManager.isDebugEnabled()) {
                    StringBuilder builder = new StringBuilder(eventName);
                    builder.append(":").append(jsonObject.toString());
                    Logger3.debug(StatisticsManager.TAG, builder.toString());
                }

            }
        });
    }
}
