/*
 * Lazily created singleton that owns four usage listeners and forwards activity pause and resume
 * to each, in list order; the other lifecycle dispatch methods do not reach the listeners.
 * Building it constructs a FrequencyTracker, which may register a receiver, report or arm an alarm
 * at once.
 */
package com.melnovio.cleaner.usage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UsageTracker {

    public static UsageTracker instance;

    public List<UsageListener> listeners = new ArrayList<>();

    public UsageTracker() {
        listeners.add(new LaunchTracker());
        listeners.add(new UsageTimeTracker());
        listeners.add(new FrequencyTracker());
        listeners.add(new IntervalTracker());
    }

    /**
     * Synchronized on the class so concurrent first calls build only one instance, and with it
     * only one set of listeners.
     */
    public static synchronized UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public void dispatchCreate(Activity activity) {
        logLifecycle(activity, "onCreate");
    }

    public final void logLifecycle(Activity activity, String event) {
        if (activity != null) {
            activity.getClass().getName();
        }
    }

    public void dispatchDestroy(Activity activity) {
        logLifecycle(activity, "onDestroy");
    }

    public void dispatchPause(Activity activity) {
        for (UsageListener listener : listeners) {
            listener.onPause(activity);
        }
        logLifecycle(activity, "onPause");
    }

    public void dispatchResume(Activity activity) {
        for (UsageListener listener : listeners) {
            listener.onResume(activity);
        }
        logLifecycle(activity, "onResume");
    }

    public void dispatchStart(Activity activity) {
        logLifecycle(activity, "onStart");
    }

    public void dispatchStop(Activity activity) {
        logLifecycle(activity, "onStop");
    }

}
