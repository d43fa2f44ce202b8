/*
 * Robolectric tests of MyApplication's runtime behaviour: going to the background, the statistics
 * broadcast, custom push messages, and starting crash reporting only once. The test object itself
 * subscribes to EventBus, so its counters and fields record what the app posts. Shared state (the
 * prefs cache, the statistics and log switches) is reset before every test.
 */
package com.melnovio.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.log.LogSwitch;
import com.melnovio.cleaner.model.AppBackgroundEvent;
import com.melnovio.cleaner.model.NamedFlag;
import com.melnovio.cleaner.mvp.view.activity.SplashActivity;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.statistics.PushManager;
import com.melnovio.cleaner.statistics.StatisticsManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Counts the AppBackgroundEvent posts received during the test.
     */
    private int backgroundEvents;
    /**
     * Last NamedFlag received on the bus, null until one arrives.
     */
    private NamedFlag posted;
    private MyApplication app;

    /**
     * Methods here subscribe on EventBus's default posting thread, so counts are current right
     * after the triggering call.
     */
    @Subscribe
    public void onEvent(AppBackgroundEvent event) {
        backgroundEvents++;
    }

    @Subscribe
    public void onEvent(NamedFlag flag) {
        posted = flag;
    }

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Emptied so values stored by an earlier test do not leak into this one.
        SpHelper.prefsCache.clear();
        // Both switches are on, so tracked events are logged and can be read back through
        // ShadowLog.
        StatisticsManager.setEnabled(true);
        LogSwitch.setEnabled(true);
        // Unregistered in tearDown, or later tests would still deliver to this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private List<String> trackedEvents() {
        // Tracking runs on StatisticsHelper's own looper; draining it first makes sure every
        // queued event has been logged.
        shadowOf(StatisticsHelper.handler.getLooper()).idle();
        List<String> tracked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatisticsManager.TAG)) {
            // Only DEBUG lines under StatisticsManager.TAG count as tracked events, in the form
            // name:json.
            if (item.type == Log.DEBUG) {
                tracked.add(item.msg);
            }
        }
        return tracked;
    }

    @Test
    public void leavingTheForegroundPostsAppBackgroundEvent() {
        ActivityController<UserPrivacyActivity> page = Robolectric.buildActivity(UserPrivacyActivity.class).setup();
        assertEquals(0, backgroundEvents);
        // Pausing and then stopping the only activity is what posts the event, exactly once.
        page.pause().stop();
        assertEquals(1, backgroundEvents);
    }

    @Test
    public void statisticsBroadcastTracksEventWithEvenValuePairsOnly() {
        // An event without values is tracked with an empty object, "alone:{}".
        send(new Intent("com.face.camera.ACTION_STATISTIC").putExtra("EVENT", "alone"));
        send(new Intent("com.face.camera.ACTION_STATISTIC").putExtra("EVENT", "paired")
                .putExtra("VALUES", new String[]{"k", "v"}));
        // Three values cannot form pairs, so the event is dropped.
        send(new Intent("com.face.camera.ACTION_STATISTIC").putExtra("EVENT", "odd")
                .putExtra("VALUES", new String[]{"k", "v", "x"}));
        // An empty event name is dropped too, so no entry may start with ":".
        send(new Intent("com.face.camera.ACTION_STATISTIC").putExtra("EVENT", ""));
        List<String> tracked = trackedEvents();
        assertTrue(tracked.contains("alone:{}"));
        assertTrue(tracked.contains("paired:{\"k\":\"v\"}"));
        for (String event : tracked) {
            assertFalse(event, event.startsWith("odd:") || event.startsWith(":"));
        }
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the next
        // send.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customPushMessageWithDialogIsStoredAndPosted() throws Exception {
        // A custom message whose extra asks for a dialog; its body text should become the
        // NamedFlag's name.
        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"custom\","
                + "\"body\":{\"custom\":\"Clean now\"},\"extra\":{\"dialog\":\"1\",\"force\":\"true\"}}"));
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);

        // The flag is stored as Gson JSON under the key PUSH_DIALOG_MASSAGE in the global prefs.
        NamedFlag stored = new com.google.gson.Gson().fromJson(
                SpHelper.getGlobal().getString("PUSH_DIALOG_MASSAGE"), NamedFlag.class);
        assertEquals("Clean now", stored.name);
        assertTrue(stored.enabled);
        // The same flag also goes out on EventBus and reaches onEvent(NamedFlag).
        assertEquals("Clean now", posted.name);
    }

    @Test
    public void crashReportingStartsOnceAndOnMarketChannelsOnlyAfterConsent() {
        // Not a market channel: started with the app, a second call adds nothing.
        assertTrue(app.isCrashInitialized());
        // The handler count shows whether start-up work ran again: calling initCrashReporting a
        // second time must add none.
        int handlers = PushManager.messageHandlers.size();
        app.initCrashReporting();
        assertEquals(handlers, PushManager.messageHandlers.size());

        // A market channel without consent waits ...
        Bundle metaData = new Bundle();
        // Pretends the manifest declares a market channel, then clears the flag and runs onCreate
        // again with that channel.
        metaData.putString("UMENG_CHANNEL", "huawei");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        app.crashInitialized = false;
        app.onCreate();
        assertFalse(app.isCrashInitialized());

        // ... until the user agrees in the consent dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is found by its fragment tag; ticking cb_agree and then tapping
        // tv_agreement is the agreeing path.
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("userAgreementPrivacyFragment");
        dialog.getView().findViewById(R.id.cb_agree).performClick();
        dialog.getView().findViewById(R.id.tv_agreement).performClick();
        assertTrue(app.isCrashInitialized());
        // Agreeing adds exactly one message handler.
        assertEquals(handlers + 1, PushManager.messageHandlers.size());
    }
}
