/*
 * Registers one set of lifecycle callbacks when the application starts. The callbacks forward
 * creation, start, stop and destroy of every activity to four empty hook methods, which subclasses
 * override to watch all activities from one place. Resume, pause and saving instance state are not
 * forwarded.
 */
package com.zentetec.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Hands the activity lifecycle of the whole app to the dispatch*Inner hooks, which subclasses
 * override.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Subclasses that override onCreate must call super, or no hook ever fires.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchActivityCreatedInner(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                dispatchActivityStartedInner(activity);
            }

            // Left empty: resume, pause and save-state reach no hook.
            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                dispatchActivityStoppedInner(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchActivityDestroyedInner(activity);
            }
        });
    }

    /**
     * Empty by default, so subclasses override only the hooks they need.
     */
    public void dispatchActivityCreatedInner(Activity activity, Bundle savedInstanceState) {
    }

    public void dispatchActivityStartedInner(Activity activity) {
    }

    public void dispatchActivityStoppedInner(Activity activity) {
    }

    public void dispatchActivityDestroyedInner(Activity activity) {
    }
}
