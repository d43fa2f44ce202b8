/*
 * Measures foreground time in two totals: one for all activities, and one that skips activities
 * where hasLaunchMarker is true. onResume stamps the start time and cancels any pending report.
 * onPause adds the elapsed span, persists it with a pending flag, and schedules the matching
 * PendingUsageTask 30 seconds later. If no resume arrives within that time, the task reports the
 * span to analytics and adds it to a stored running total. A resume after a gap longer than 30
 * seconds from UsageListener's last pause first runs any report still marked pending, then
 * restarts the in-memory count.
 */
package com.melnovio.cleaner.usage;

import android.app.Activity;

import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.log.Logger3;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.statistics.StatisticsManager;

/**
 * 统计应用使用时长
 */
public class UsageTimeTracker extends UsageListener {
    private static final String SP_KEY_USAGE_TIME_DAYS = "SP_KEY_USAGE_TIME_DAYS";
    private static final String SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD = "SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD";
    /**
     * The two tasks use separate preference keys, so their totals are stored and reported
     * independently.
     */
    public PendingUsageTask allPendingTask = new PendingUsageTask(true);
    public PendingUsageTask exceptOuterPendingTask = new PendingUsageTask(false);

    /**
     * 负责统计时长的逻辑
     */
    public static class PendingUsageTask implements Runnable {
        public long usageTime;
        public String taskTag = "PendingUsageStatisticsTask";
        public String timeKey = "PendingUsageStatisticsTime";
        public boolean allUsage;

        public PendingUsageTask(boolean allUsage) {
            this.allUsage = allUsage;
            // Only the all-usage task appends "all" to its keys: it uses
            // "PendingUsageStatisticsTimeall", while the other task uses
            // "PendingUsageStatisticsTime".
            if (allUsage) {
                taskTag += "all";
                timeKey += "all";
            }
        }

        public void saveUsageTime(long usageTime) {
            this.usageTime = usageTime;
            // Persisted immediately so the span survives process death before the delayed run
            // fires.
            SpHelper.getGlobal().putLong(timeKey, this.usageTime);
        }

        public void savePendingFlag(boolean flag) {
            SpHelper.getGlobal().putBoolean(taskTag, flag);
        }

        public boolean isPending() {
            return SpHelper.getGlobal().getBoolean(taskTag, false);
        }

        public void restore() {
            // Reloads the persisted span; a stored 0 means there is nothing to report, so the
            // method returns without running.
            usageTime = SpHelper.getGlobal().getLongOr(timeKey, 0L);
            if (usageTime == 0) {
                return;
            }
            run();
        }

        @Override
        public void run() {
            // The flag is cleared before the early return, so a negative span is dropped rather
            // than retried.
            savePendingFlag(false);
            if (usageTime < 0) return;
            // Seconds are truncated, so 2999 ms gives 2. A long too large for int can wrap
            // negative when cast, and that case is clamped to Integer.MAX_VALUE.
            int sec = (int) (usageTime / 1000);
            if (sec < 0) {
                sec = Integer.MAX_VALUE;
            }
            String usageTimeRange = formatDuration(usageTime);

            String tag;
            if (allUsage) {
                if (StatisticsManager.isDebugEnabled()) {
                    Logger3.log(StatisticsManager.TAG, "记录应用使用时长：" + usageTime + ", 区间：" + formatDuration(usageTime));
                }
                // Adds this span to the stored running sum; readUsageTime reads that sum and
                // clearUsageTime zeroes it.
                SpHelper.getGlobal().putLong(SP_KEY_USAGE_TIME_DAYS, SpHelper.getGlobal().getLongOr(SP_KEY_USAGE_TIME_DAYS, 0L) + usageTime);
                tag = "all";
            } else {
                if (StatisticsManager.isDebugEnabled()) {
                    Logger3.log(StatisticsManager.TAG, "记录应用使用时长（除应用外）：" + usageTime + ", 区间：" + formatDuration(usageTime));
                }
                SpHelper.getGlobal().putLong(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD, SpHelper.getGlobal().getLongOr(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD, 0L) + usageTime);
                tag = "app";
            }
            // For example, 45000 ms with tag "all" sends all_sec=45 and all_area="31-60秒".
            StatisticsHelper.trackEventWithValue("app_time", -1, new String[]{
                    tag + "_sec", String.valueOf(sec),
                    tag + "_area", String.valueOf(usageTimeRange)});

            // The same duration also goes to a second event, chosen by whether the session
            // is new.
            boolean newSession = StatisticsManager.isNewSession();
            if (newSession) {
                StatisticsHelper.trackEventWithValue("app_new_time", -1, new String[]{
                        tag + "_sec", String.valueOf(sec),
                        tag + "_area", String.valueOf(usageTimeRange)});
            } else {
                StatisticsHelper.trackEventWithValue("app_exist_time", -1, new String[]{
                        tag + "_sec", String.valueOf(sec),
                        tag + "_area", String.valueOf(usageTimeRange)});
            }

            // Zeroing both the in-memory and the stored span after reporting makes a later restore
            // return early instead of counting the span twice.
            usageTime = 0;
            SpHelper.getGlobal().putLong(timeKey, 0L);
        }
    }

    public long resumeTimestamp;
    public long accumulatedTime;
    public long resumeExceptOuterTimestamp;
    public long accumulatedExceptOuterTime;

    public static long readUsageTime(boolean allUsage) {
        return allUsage ? SpHelper.getGlobal().getLongOr(SP_KEY_USAGE_TIME_DAYS, 0L) : SpHelper.getGlobal().getLongOr(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD, 0L);
    }

    /**
     * Buckets by upper bound in milliseconds: 3999 gives "1-3秒", 4000 gives "4-10秒", 60999 gives
     * "31-60秒", and 61000 gives "1-3分".
     */
    public static String formatDuration(long usageTime) {
        String usageTimeRange = "";
        if (usageTime == 0) {
            usageTimeRange = "0秒";
        } else if (usageTime < 4000) {
            usageTimeRange = "1-3秒";
        } else if (usageTime < 11000) {
            usageTimeRange = "4-10秒";
        } else if (usageTime < 31 * 1000) {
            usageTimeRange = "11-30秒";
        } else if (usageTime < 61 * 1000) {
            usageTimeRange = "31-60秒";
        } else if (usageTime < 4 * 60 * 1000) {
            usageTimeRange = "1-3分";
        } else if (usageTime < 11 * 60 * 1000) {
            usageTimeRange = "4-10分";
        } else if (usageTime < 31 * 60 * 1000) {
            usageTimeRange = "11-30分";
        } else {
            usageTimeRange = "31分~";
        }
        return usageTimeRange;
    }

    public static void clearUsageTime() {
        SpHelper.getGlobal().putLong(SP_KEY_USAGE_TIME_DAYS, 0L);
        SpHelper.getGlobal().putLong(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD, 0L);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        long currentTimestamp = System.currentTimeMillis();
        resumeTimestamp = currentTimestamp;
        // Cancels the scheduled report, so a quick return keeps accumulating into the same span
        // instead of reporting it.
        ThreadPool.removeUITaskCallbacks(allPendingTask);

        long interval = currentTimestamp - lastPauseTime;
        // 只要间隔超过30秒，内存时长就重新统计
        boolean debugEnabled = StatisticsManager.isDebugEnabled();
        // Example: after a 20 s pause, accumulatedTime is kept and the next pause adds to it.
        // After a 40 s pause, the count restarts at 0.
        if (interval > 30 * 1000) {
            if (debugEnabled) {
                Logger3.log(StatisticsManager.TAG, "重新开始时长统计");
            }
            if (allPendingTask.isPending()) {
                // Covers a report whose delayed run never happened, for instance after the process
                // was killed; restore sends it now, before the count resets.
                allPendingTask.restore();
            }
            accumulatedTime = 0;
        } else {
            if (debugEnabled) {
                Logger3.log(StatisticsManager.TAG, "继续累加使用时长");
            }
        }

        // Activities with a launch marker are left out of the second total entirely: neither its
        // resume stamp nor its task is touched.
        if (!hasLaunchMarker(activity)) {
            resumeExceptOuterTimestamp = currentTimestamp;
            ThreadPool.removeUITaskCallbacks(exceptOuterPendingTask);

            interval = currentTimestamp - lastPauseTimeExceptOuterAd;
            // 只要间隔超过30秒，内存时长就重新统计
            if (interval > 30 * 1000) {
                if (StatisticsManager.isDebugEnabled()) {
                    Logger3.log(StatisticsManager.TAG, "重新开始时长统计（除应用外）");
                }
                if (exceptOuterPendingTask.isPending()) {
                    exceptOuterPendingTask.restore();
                }
                accumulatedExceptOuterTime = 0;
            } else {
                if (StatisticsManager.isDebugEnabled()) {
                    Logger3.log(StatisticsManager.TAG, "继续累加使用时长（除应用外）");
                }
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        long currentTimestamp = System.currentTimeMillis();
        long pauseTimestamp = currentTimestamp;

        // Guarded so that a clock moving backwards between resume and pause adds nothing.
        if (pauseTimestamp - resumeTimestamp > 0) {
            accumulatedTime += pauseTimestamp - resumeTimestamp;
        }
        // Saves the cumulative span, not just this piece. With 10 s, a short pause, then 15 s, the
        // stored value becomes 25000, and only that value is reported.
        allPendingTask.saveUsageTime(accumulatedTime);
        allPendingTask.savePendingFlag(true);
        // Runs only if no resume cancels it within 30 s, which matches the 30-second gap rule in
        // onResume.
        ThreadPool.runUITask(allPendingTask, 30 * 1000);

        if (!hasLaunchMarker(activity)) {
            if (pauseTimestamp - resumeExceptOuterTimestamp > 0) {
                accumulatedExceptOuterTime += pauseTimestamp - resumeExceptOuterTimestamp;
            }
            exceptOuterPendingTask.saveUsageTime(accumulatedExceptOuterTime);
            exceptOuterPendingTask.savePendingFlag(true);
            ThreadPool.runUITask(exceptOuterPendingTask, 30 * 1000);
        }
    }
}
