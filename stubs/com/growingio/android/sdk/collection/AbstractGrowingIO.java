/*
 * Stand-in for GrowingIO's AbstractGrowingIO (com.growingio.android:vds-android-agent, not served),
 * the entry point for custom events. There is no GrowingIO server here: track() drops the event
 * (StatisticsHelper logs it itself when debugging is on).
 */
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

public class AbstractGrowingIO {

    private static final AbstractGrowingIO INSTANCE = new AbstractGrowingIO();

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject attributes) {
    }
}
