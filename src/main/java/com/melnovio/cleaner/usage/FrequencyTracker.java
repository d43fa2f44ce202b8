/*
 * Counts app launches in packed per-day, per-week and per-month counters kept in SpHelper, and
 * reports them as bucketed analytics events about once a day. A resume more than 30 seconds after
 * the last pause bumps the three counters that include activities with the launch marker and, for
 * unmarked activities, the three that skip them. The constructor's scheduleUpload either reports
 * at once, if over a day has passed since the stored upload time, or arms an alarm whose broadcast
 * reaches UploadReceiver and calls reportFrequency. Each reportFrequency run emits the counters
 * that have reached their period, resets them, stores the run time and arms the next alarm a day
 * later.
 */
package com.melnovio.cleaner.usage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.log.Logger3;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FrequencyTracker extends UsageListener {

    /**
     * Construction calls scheduleUpload, which reads SpHelper and registers a receiver on
     * AppContext.getContext(), so both must be usable before this listener is built.
     */
    public FrequencyTracker() {
        scheduleUpload();
    }

    public static void triggerReport(FrequencyTracker tracker) {
        tracker.reportFrequency();
    }

    /**
     * Non-static so it can reach the outer tracker; since any sender may use the same action, a
     * report runs only when the "pkg" extra matches this package name, as scheduleAlarm sets it.
     */
    public class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                String pkg = intent.getStringExtra("pkg");
                if (TextUtils.equals(pkg, context.getPackageName())) {
                    FrequencyTracker.triggerReport(FrequencyTracker.this);
                }
            }
        }
    }

    //使用频率转换区间
    public static String bucketOpenCount(int sum) {
        // Anything below 1, including negatives, gives "0次"; e.g. 7 falls through to "6-9次".
        if (sum < 1) return "0次";
        if (sum <= 2) return "1-2次";
        if (sum <= 5) return "3-5次";
        if (sum <= 9) return "6-9次";
        if (sum <= 19) return "10-19次";
        if (sum <= 49) return "20-49次";
        return "50+";
    }

    // 统计事件，例如 app_day_frequent
    public static void logFrequencyEvent(String event, int sum, String suffix) {
      // For suffix "all" and sum 7 the pairs are all_area = "6-9次" and all_openCount = "7".
      StatisticsHelper.trackEventWithValue(event, -1, new String[]{
              suffix + "_area", bucketOpenCount(sum),
              suffix + "_openCount", String.valueOf(sum)
      });
    }

    // 获取packedValue中月，日，次数
    public final int unpackField(int packedValue, int fieldIndex) {
        // Layout shared with updateEventCounter and resetEventCounter: bits 0-4 day, bits 5-8
        // month, bits 9 and up count; index 1 gives count, 2 month, anything else day. E.g. 1774
        // gives count 3, month 7, day 14.
        if (fieldIndex == 1) return packedValue >> 9;
        if (fieldIndex == 2) return (packedValue >> 5) & 0xF;
        return packedValue & 0x1F;
    }

    // 计算指定month和day与当前日期相差天数
    public final int daysSinceDate(int packedValue) {
        // A stored 0 (key never written) or a month outside 1-12 yields 0 days, so reportFrequency
        // treats that counter as not yet due.
        int month = unpackField(packedValue, 2);
        int day = unpackField(packedValue, 3);
        if (month < 1 || month > 12 || day < 1 || day > 31) return 0;
        // The stored month and day are set at the current time of day, in the current year or, when
        // that lies ahead, in the year before (a period that began before New Year).
        Calendar then = Calendar.getInstance();
        then.set(Calendar.MONTH, month - 1);
        then.set(Calendar.DAY_OF_MONTH, day);
        Calendar now = Calendar.getInstance();
        if (then.after(now)) then.add(Calendar.YEAR, -1);
        long dayMills = 24 * 60 * 60 * 1000L;
        // Both calendars carry the current time of day, so the division gives whole days: a March
        // 1 start read on March 8 gives 7, and a December 30 start read on January 2 gives 3 after
        // the year rollback.
        return (int) (Math.abs(then.getTimeInMillis() - now.getTimeInMillis()) / dayMills);
    }

    // 设置每隔一天 上传fre Alarm
    public final void scheduleUpload() {
      long timeNow = System.currentTimeMillis();
      long lastUpload = SpHelper.getGlobal().getLongOr("SP_KEY_LAST_FREQ_UPLOAD_TIME", 0L);
      // A missing or future last-upload time falls back to now and is stored, which arms the alarm
      // a full day ahead of this start and not of each later one.
      if (lastUpload == 0 || lastUpload > timeNow) {
        lastUpload = timeNow;
        SpHelper.getGlobal().putLong("SP_KEY_LAST_FREQ_UPLOAD_TIME", timeNow);
      }
      Context context = AppContext.getContext();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("com.zentetec.statistics.extrastatistics.EventUploadReceiver");
      context.registerReceiver(new UploadReceiver(), intentFilter);
      long dayMills = 24 * 60 * 60 * 1000L;
      // Past a full day the report runs now and arms its own next alarm; otherwise the alarm fires
      // a day after the last upload, e.g. an upload 10 hours ago gives an alarm 14 hours from now.
      if (timeNow - lastUpload > dayMills) {
        reportFrequency();
      } else {
        scheduleAlarm(lastUpload + dayMills);
      }
    }

    // 设置定时任务在triggerAt时间触发
    public final void scheduleAlarm(long triggerAt) {
      // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so set
      // replaces any earlier pending alarm instead of adding one.
      Context context = AppContext.getContext();
      Intent intent = new Intent("com.zentetec.statistics.extrastatistics.EventUploadReceiver");
      intent.putExtra("pkg", AppContext.getPackageName());
      VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (alarmManager != null) {
        // RTC does not wake the device; an alarm that comes due while it sleeps is delivered when
        // it next wakes.
        alarmManager.set(AlarmManager.RTC, triggerAt, pendingIntent);
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "设置下一次使用频率统计上传时间："
                  + SimpleDateFormat.getDateInstance().format(new Date(triggerAt)));
        }
      }

    }

    /**
     * A resume more than 30 seconds after the last pause counts as a launch. The first check skips
     * marked activities and compares with the pause time they don't update, feeding the three
     * counters without them; the second feeds the three with them. Both fields start at 0 when the
     * tracker is built, so its first resume counts as an all-launch.
     */
    @Override
    public void onResume(Activity activity) {
      super.onResume(activity);
      long currentTimeMillis = System.currentTimeMillis();
      if (!hasLaunchMarker(activity) && currentTimeMillis - lastPauseTimeExceptOuterAd > 30000L) {
        updateFrequencyCounters(false);
      }

      if (currentTimeMillis - lastPauseTime > 30000L) {
        updateFrequencyCounters(true);
      }
    }

    //更新前3个数据，单独统计day，week，month的数据
    public final void updateEventCounter(String eventKey) {
      // Month is stored 1-based to match the 1-12 check in daysSinceDate.
      int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
      int currentMonth = 1 + Calendar.getInstance().get(Calendar.MONTH);
      int packedValue = SpHelper.getGlobal().getIntOr(eventKey, 0);
      // A 0 means the key was never written here, since every store in this class carries a month
      // of at least 1; the counter then starts at 1 with today as its start date.
      if (packedValue == 0) {
        // 初始化eventKey
        packedValue |= 1 << 9;
        packedValue |= currentMonth << 5;
        packedValue |= currentDay;
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(StatisticsManager.TAG, "updateEventValue -- init:" + eventKey);
        }
      } else {
        //eventKey计数非0
        int sum = packedValue >>> 9;//当前已启动次数
        int month = (packedValue >>> 5) & 0xF;//启动月份
        // The start date is carried over on every increment, so each period runs from its first or
        // reset day.
        month = month > 12 ? currentMonth : month;
        int day = packedValue & 0x1F;//启动日
        day = day > 31 ? currentDay : day;
        sum++;// +1记录次数
        packedValue = (sum << 9) | packedValue & 0x0;
        packedValue |= month << 5;
        packedValue |= day;
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "updateEventValue -- update:"
                  + eventKey
                  + "----month: "
                  + month
                  + ", day: "
                  + day
                  + ", count: "
                  + sum);
        }
      }
      SpHelper.getGlobal().putInt(eventKey, packedValue);
    }

    /*更新三类时间周期数据：day，week，month 除方法边界值不同，逻辑基本一致*/
    public final void updateFrequencyCounters(boolean includeOuterAds) {
      // true feeds the counters reported with suffix "all"; false feeds the ones reported as
      // "app".
      if (includeOuterAds) {
        updateEventCounter("SP_KEY_FREQ_DAYS");
        updateEventCounter("SP_KEY_FREQ_WEEKLY");
        updateEventCounter("SP_KEY_FREQ_MONTHLY");
      } else {
        updateEventCounter("SP_KEY_FREQ_OUTER_AD");
        updateEventCounter("SP_KEY_FREQ_WEEKLY_EXCEPT_OUTER_AD");
        updateEventCounter("SP_KEY_FREQ_MONTHLY_EXCEPT_OUTER_AD");
      }
    }

    //计数清零，日期设为今天
    public final void resetEventCounter(String eventKey) {
      // Count 0 with today's date, e.g. March 8 stores 3<<5 | 8 = 104; being nonzero, the next
      // updateEventCounter increments it to 1 and keeps this date rather than re-initialising.
      int packedValue = 0;
      int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
      int currentMonth = 1 + Calendar.getInstance().get(Calendar.MONTH);
      packedValue |= currentMonth << 5;
      packedValue |= currentDay;
      SpHelper.getGlobal().putInt(eventKey, packedValue);
    }

    //上报3类数据，并重置本地的时间
    public final void reportFrequency() {
      // Each counter is checked on its own: daily ones are due 1 day after their start date,
      // weekly 7, monthly 30; a due counter is reported and then reset to count 0 from today,
      // while one not yet due keeps counting.
      if (StatisticsManager.isDebugEnabled()) {
        Logger3.log(StatisticsManager.TAG, "执行使用频率统计任务-------------start");
      }
      long timeNow = System.currentTimeMillis();

      // 每日使用频率统计
      int packedValue = SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_DAYS", 0);
      int dateInterval = daysSinceDate(packedValue);
      if (dateInterval >= 1) {
        int sum = unpackField(packedValue, 1);
        logFrequencyEvent("app_day_frequent", sum, "all");
        // The same daily count goes out again as a new or existing event, chosen by
        // StatisticsManager.isNewSession().
        boolean newSession = StatisticsManager.isNewSession();
        if (newSession) {
            logFrequencyEvent("app_new_day_frequent", sum, "all");
        } else {
            logFrequencyEvent("app_exist_day_frequent", sum, "all");
        }
        resetEventCounter("SP_KEY_FREQ_DAYS");
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "添加每日频率统计："
                  + unpackField(packedValue, 3)
                  + "日："
                  + sum
                  + "次");
        }
      }

      // 每日使用频率统计（除应用外）
      packedValue = SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_OUTER_AD", 0);
      dateInterval = daysSinceDate(packedValue);
      if (dateInterval >= 1) {
        int sum = unpackField(packedValue, 1);
        logFrequencyEvent("app_day_frequent", sum, "app");
        boolean newSession = StatisticsManager.isNewSession();
        if (newSession) {
            logFrequencyEvent("app_new_day_frequent", sum, "app");
        } else {
            logFrequencyEvent("app_exist_day_frequent", sum, "app");
        }
        resetEventCounter("SP_KEY_FREQ_OUTER_AD");
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "添加每日频率统计（除应用外）："
                  + unpackField(packedValue, 3)
                  + "日："
                  + sum
                  + "次");
        }
      }

      // 每日时长统计
      long allTime = UsageTimeTracker.readUsageTime(true);
      // Usage time is sent on every run, without a date check, as whole seconds and a formatted
      // label, then cleared via UsageTimeTracker.
      long outerAdTime = UsageTimeTracker.readUsageTime(false);
      String strAllTime = UsageTimeTracker.formatDuration(allTime);

      String strOuterAdTime = UsageTimeTracker.formatDuration(outerAdTime);
      StatisticsHelper.trackEventWithValue(
          "app_time_days",
          -1,
          new String[]{"app_sec", String.valueOf(outerAdTime / 1000), "app_area", strOuterAdTime});
      StatisticsHelper.trackEventWithValue(
          "app_time_days",
          -1,
          new String[]{"all_sec", String.valueOf(allTime / 1000), "all_area", strAllTime});
      UsageTimeTracker.clearUsageTime();
      if (StatisticsManager.isDebugEnabled()) {
        Logger3.log(StatisticsManager.TAG, "添加每日时长统计：" + strAllTime);
        Logger3.log(StatisticsManager.TAG, "添加每日时长统计（除应用外）：" + strOuterAdTime);
      }

      // 每周频率统计
      packedValue = SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_WEEKLY", 0);
      dateInterval = daysSinceDate(packedValue);
      if (dateInterval >= 7) {
        int sum = unpackField(packedValue, 1);
          logFrequencyEvent("app_week_frequent", sum, "all");
        resetEventCounter("SP_KEY_FREQ_WEEKLY");
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "添加每周频率统计："
                  + unpackField(packedValue, 3)
                  + "日开始："
                  + sum
                  + "次");
        }
      }
      // 每周频率统计（除应用外）
      packedValue = SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_WEEKLY_EXCEPT_OUTER_AD", 0);
      dateInterval = daysSinceDate(packedValue);
      if (dateInterval >= 7) {
        int sum = unpackField(packedValue, 1);
          logFrequencyEvent("app_week_frequent", sum, "app");
        resetEventCounter("SP_KEY_FREQ_WEEKLY_EXCEPT_OUTER_AD");
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "添加每周频率统计（除应用外）："
                  + unpackField(packedValue, 3)
                  + "日开始："
                  + sum
                  + "次");
        }
      }

      // 每月频率统计
      packedValue = SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_MONTHLY", 0);
      dateInterval = daysSinceDate(packedValue);
      // Months are a fixed 30 days: a counter started January 15 is due from February 14.
      if (dateInterval >= 30) {
        int sum = unpackField(packedValue, 1);
          logFrequencyEvent("app_month_frequent", sum, "all");
        resetEventCounter("SP_KEY_FREQ_MONTHLY");
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "添加每月频率统计："
                  + unpackField(packedValue, 3)
                  + "日开始："
                  + sum
                  + "次");
        }
      }
      // 添加每月频率统计（除应用外）
      packedValue = SpHelper.getGlobal().getIntOr("SP_KEY_FREQ_MONTHLY_EXCEPT_OUTER_AD", 0);
      dateInterval = daysSinceDate(packedValue);
      if (dateInterval >= 30) {
        int sum = unpackField(packedValue, 1);
          logFrequencyEvent("app_month_frequent", sum, "app");
        resetEventCounter("SP_KEY_FREQ_MONTHLY_EXCEPT_OUTER_AD");
        if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(
              StatisticsManager.TAG,
              "添加每月频率统计（除应用外）："
                  + unpackField(packedValue, 3)
                  + "日开始："
                  + sum
                  + "次");
        }
      }
      // scheduleUpload at the next start counts its day from this run.
      SpHelper.getGlobal().putLong("SP_KEY_LAST_FREQ_UPLOAD_TIME", timeNow);
      // The next run is one day after this one, not at a set clock time.
      scheduleAlarm(timeNow + 86400000);// 1000*60*60*24 = 86400000,一天的毫秒数
      if (StatisticsManager.isDebugEnabled()) {
        Logger3.log(StatisticsManager.TAG, "执行使用频率统计任务-------------end");
      }
    }

}
