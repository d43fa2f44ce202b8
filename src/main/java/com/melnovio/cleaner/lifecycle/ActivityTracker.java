package com.melnovio.cleaner.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melnovio.cleaner.statistics.StatisticsManager;

/**
 * Hands every lifecycle event on to StatisticsManager.activityCallbacks, the usage statistics of
 * the activities.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        StatisticsManager.activityCallbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        StatisticsManager.activityCallbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StatisticsManager.activityCallbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StatisticsManager.activityCallbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        StatisticsManager.activityCallbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        StatisticsManager.activityCallbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        StatisticsManager.activityCallbacks.onActivityDestroyed(activity);
    }
}
