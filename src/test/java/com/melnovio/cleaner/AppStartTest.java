/*
 * Runs under Robolectric, which builds MyApplication from the manifest. One test checks the
 * results of the start: the context, crash reporting, API interceptors, the RxJava error handler
 * and the statistics receiver. It then builds one activity to check that the lifecycle hooks and
 * usage tracking respond.
 */
package com.melnovio.cleaner;

import android.content.Intent;

import com.melnovio.cleaner.api.ApiClient;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.usage.UsageTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application from the manifest runs its whole main-process start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsEveryStepOfTheMainProcess() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // AppContext must hand out this very instance.
        assertSame(app, AppContext.getContext());
        // "official" is no market channel: crash reporting and push start at once.
        assertTrue(app.isCrashInitialized());
        // Only the total across both chains is checked, so moving an interceptor between the
        // chains keeps the test green.
        assertEquals(5, ApiClient.getInstance().getClient().interceptors().size()
                + ApiClient.getInstance().getClient().networkInterceptors().size());
        assertNotNull(RxJavaPlugins.getErrorHandler());
        // Proves a receiver is registered for the statistics broadcast action.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.face.camera.ACTION_STATISTIC")));

        // Activities reach the app's lifecycle hooks and, through StatisticsManager.activityCallbacks, the usage statistics.
        UsageTracker.instance = null;
        Robolectric.buildActivity(UserPrivacyActivity.class).setup();
        // Exactly one activity was counted.
        assertEquals(1, app.mvpActivityCount);
        assertNotNull(UsageTracker.instance);
    }
}
