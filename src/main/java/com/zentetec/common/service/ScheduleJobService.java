/*
 * Runs the scheduled jobs from a repeating alarm. SchelduleJobReceiver starts the service when the
 * user unlocks the device or the alarm broadcast arrives; onHandleIntent then replaces the pending
 * alarm and runs each job that reports it should run, provided the screen is on and the minimum
 * interval has passed. The last-run time lives in default shared preferences and is shared with
 * RecallService.
 */
package com.zentetec.common.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.context.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScheduleJobService extends IntentService {
    public static final String SCHEDULE_ACTION = AppContext.getPackageName() + ".schedulejbo.action";
    /**
     * Fixed when the class is first loaded in the process; getLastRunTime never returns an earlier
     * time.
     */
    public static final long START_TIME = System.currentTimeMillis();
    public static List<ScheduledJob> scheduledJobs = new CopyOnWriteArrayList<>();

    public ScheduleJobService() {
        super(ScheduleJobService.class.getSimpleName());
    }

    public static String getScheduleAction() {
        return SCHEDULE_ACTION;
    }

    public static long getLastRunTime() {
        // 如果上次执行时间比app启动时间还早，则使用app启动时间作为上次执行时间
        long time = PreferenceManager.getDefaultSharedPreferences
                (AppContext.getContext()).getLong
                ("LAST_RUN_SCHEDULE_SERVICE_TIME", START_TIME);
        // A stored time from before this process started, or none at all, becomes START_TIME, so
        // the first run after a restart waits a full interval.
        if (START_TIME > time) {
            time = START_TIME;
        }
        return time;
    }

    public static long getMinJobInterval() {
        long min = 5 * 60 * 1000;
        for (ScheduledJob job : scheduledJobs) {
            if (job.getInterval() < min) {
                min = job.getInterval();
            }
        }
        return min;
    }

    public static void scheduleAlarm() {
        AlarmManager am = (AlarmManager) AppContext.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(SCHEDULE_ACTION);
        Context context = AppContext.getContext();
        // Explicit, so that from O on the broadcast still reaches the manifest receiver.
        intent.setPackage(context.getPackageName());
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, 0);
        // Request code 0 with an intent of the same action and package yields an equal
        // PendingIntent, which is how cancelAlarm finds this alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, 0, pi);
        // RTC does not wake the device; the alarm is delivered once the device is awake after the
        // minimum interval.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + getMinJobInterval(), pi);
    }

    public static void cancelAlarm() {
        Intent intent = new Intent(SCHEDULE_ACTION);
        Context context = AppContext.getContext();
        intent.setPackage(context.getPackageName());
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, 0);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, 0, pi);
        AlarmManager am = (AlarmManager) AppContext.getContext().getSystemService
                (Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    public void runScheduledJobs() {
        PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
        if (!powerManager.isScreenOn()) {
            // With the screen off the alarm just armed in onHandleIntent is removed, so runs stop
            // until an unlock broadcast starts the service again.
            cancelAlarm();
            return;
        }
        long lastRunTime = getLastRunTime();
        long timePassed = System.currentTimeMillis() - lastRunTime;
        if (timePassed < getMinJobInterval()) {
            return;
        } else {
            saveLastRunTime(System.currentTimeMillis());
        }
        for (ScheduledJob job : scheduledJobs) {
            if (job.shouldRun()) {
                job.execute();
            }
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        cancelAlarm();
        // Re-arming happens before the jobs run, so the next alarm stays pending even if a job
        // throws.
        scheduleAlarm();
        runScheduledJobs();
    }

    public static void saveLastRunTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(
                AppContext.getContext()).edit().putLong(
                "LAST_RUN_SCHEDULE_SERVICE_TIME", time
        ).commit();
    }

    public interface ScheduledJob {
        void execute();

        boolean shouldRun();

        long getInterval();
    }

    public static class SchelduleJobReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Intent i = new Intent(context, ScheduleJobService.class);
            if (action.equals(Intent.ACTION_USER_PRESENT) || action
                    .equals(ScheduleJobService.getScheduleAction())) {
                try {
                    // startService can throw when the app may not start background services; the
                    // failure is dropped and no run happens.
                    context.startService(i);
                } catch (Exception e) {
                    // 启动服务失败时忽略
                }
            }
        }
    }

}
