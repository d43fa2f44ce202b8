/*
 * Checks usage statistics: app opens, session length reports and the daily frequency upload.
 * Events are read back from ShadowLog under StatisticsManager.TAG, and stored counters are seeded
 * and read through SpHelper's global preferences. setUp switches statistics and logging on, drops
 * the UsageTracker singleton and empties SpHelper's preference cache, so that nothing from an
 * earlier test is reused.
 */
package com.melnovio.cleaner.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.log.LogSwitch;
import com.melnovio.cleaner.mvp.view.activity.UserPrivacyActivity;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.statistics.StatisticsManager;
import com.zentetec.common.utils.thread.ThreadPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsageTrackingTest {

    /**
     * Action of the broadcast that runs the daily upload; the first test expects an alarm carrying
     * it, and the last test sends it directly.
     */
    private static final String UPLOAD_ACTION = "com.zentetec.statistics.extrastatistics.EventUploadReceiver";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StatisticsManager.setEnabled(true);
        LogSwitch.setEnabled(true);
        UsageTracker.instance = null;
        SpHelper.prefsCache.clear();
    }

    /**
     * Events reach the log only after both the main looper and the statistics handler have run.
     * Only DEBUG lines with the custom-event prefix count, and the prefix is stripped from them.
     */
    private List<String> tracked() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(StatisticsHelper.handler.getLooper()).idle();
        List<String> tracked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatisticsManager.TAG)) {
            if (item.type == Log.DEBUG && item.msg.startsWith("statistics custom event:")) {
                tracked.add(item.msg.substring("statistics custom event:".length()));
            }
        }
        return tracked;
    }

    /**
     * Packs a count and a date the way the frequency counters are stored here: the day in the low
     * 5 bits, the month (1 to 12) in the next 4 bits, and the count from bit 9. For example, count
     * 4 on 15 March gives 4<<9 | 3<<5 | 15 = 2048 + 96 + 15 = 2159.
     */
    private static int packed(int count, Calendar date) {
        return count << 9 | (date.get(Calendar.MONTH) + 1) << 5 | date.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void openingTheAppCountsTheOpenAndArmsTheDailyUpload() {
        Robolectric.buildActivity(UserPrivacyActivity.class).setup();

        assertTrue(tracked().contains("app_open {style=all}"));
        // Shifting right by 9 drops the month and day, leaving an open count of 1 after the first
        // start.
        assertEquals(1, SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_DAYS", 0) >> 9);
        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm's action is read from the intent saved in its PendingIntent.
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(alarms.toString(), alarms.contains(UPLOAD_ACTION));
        // The day runs from this first start, so later starts do not push the upload further.
        assertTrue(SpHelper.getGlobal().getLongOr("SP_KEY_LAST_FREQ_UPLOAD_TIME", 0) > 0);
    }

    @Test
    public void pendingSessionReportIsSentAfterTheProcessDied() {
        UserPrivacyActivity activity = Robolectric.buildActivity(UserPrivacyActivity.class).get();
        UsageTimeTracker before = new UsageTimeTracker();
        // A resume five seconds ago makes the pause record a five-second session.
        before.resumeTimestamp = System.currentTimeMillis() - 5000;
        before.onPause(activity);
        // Removing both posted tasks leaves the session report only in the preferences, as if the
        // process had ended before they ran.
        ThreadPool.removeUITaskCallbacks(before.allPendingTask);
        ThreadPool.removeUITaskCallbacks(before.exceptOuterPendingTask);

        // A new process: the report kept in the preferences goes out on the first resume.
        new UsageTimeTracker().onResume(activity);
        String report = null;
        // Keeps the last app_time event that carries an all_sec field.
        for (String event : tracked()) {
            if (event.startsWith("app_time ") && event.contains("all_sec=")) {
                report = event;
            }
        }
        // Five seconds lands in the 4-10秒 bucket.
        assertTrue(report, report.contains("all_sec=5") && report.contains("all_area=4-10秒"));
        assertFalse(before.allPendingTask.isPending());
        // Once the kept report is sent, its stored pending time is set back to 0.
        assertEquals(0, SpHelper.getGlobal().getLongOr("PendingUsageStatisticsTimeall", -1));
    }

    @Test
    public void dailyUploadReportsBucketsForOwnPackageAndRestartsThePeriods() {
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A day counter of 4 dated two days ago is waiting to be reported by the next upload.
        SpHelper.getGlobal().putInt("SP_KEY_FREQ_DAYS", packed(4, twoDaysAgo));
        // A weekly period that began on this date last year.
        SpHelper.getGlobal().putInt("SP_KEY_FREQ_WEEKLY", packed(12, tomorrow));
        // The tracker is used only at the end, to measure the weekly period's date with
        // daysSinceDate.
        FrequencyTracker tracker = new FrequencyTracker();

        // An upload broadcast naming another package produces no frequency event.
        app.sendBroadcast(new Intent(UPLOAD_ACTION).putExtra("pkg", "other.app"));
        assertFalse(tracked().toString().contains("frequent"));

        long start = System.currentTimeMillis();
        app.sendBroadcast(new Intent(UPLOAD_ACTION).putExtra("pkg", app.getPackageName()));
        List<String> tracked = tracked();
        // The order of the event's fields is not fixed, so both orders are accepted; 4 opens fall
        // in the 3-5次 bucket.
        assertTrue(tracked.toString(), tracked.contains("app_day_frequent {all_area=3-5次, all_openCount=4}")
                || tracked.contains("app_day_frequent {all_openCount=4, all_area=3-5次}"));
        assertTrue(tracked.toString(), tracked.toString().contains("app_week_frequent {")
                && tracked.toString().contains("all_openCount=12"));
        // No monthly counter was seeded, so no monthly event is expected.
        assertFalse(tracked.toString().contains("app_month_frequent"));
        // After the upload the day counter restarts: count 0 with today's month and day.
        assertEquals(packed(0, Calendar.getInstance()), SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_DAYS", 0));
        assertTrue(SpHelper.getGlobal().getLongOr("SP_KEY_LAST_FREQ_UPLOAD_TIME", 0) >= start);
        // The weekly period also restarts at today, so zero days have passed since its stored
        // date.
        assertEquals(0, tracker.daysSinceDate(SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_WEEKLY", 0)));
    }
}
