/*
 * Reports how long the app stayed away before each launch as a bucketed "app_interval" event.
 * Unlike the other listeners it loads both pause times from SpHelper on resume and writes them
 * back on pause, so intervals span process restarts; a stored 0 is reported as a first launch.
 */
package com.melnovio.cleaner.usage;

import android.app.Activity;

import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.log.Logger3;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.statistics.StatisticsManager;

public class IntervalTracker extends UsageListener{
    /**
     * An interval of 0 is checked after the division and gives "首次"; otherwise whole days pick the
     * bucket, e.g. 302,400,000 ms is 3.5 days, truncated to 3, giving "3天", and 29 days still
     * gives "15-30天".
     */
    public static String describeInterval(long interval) {
      int days = (int) (interval / (24 * 60 * 60 * 1000));
      if (interval == 0) return "首次";
      if (days < 1) return "0-24h";
      if (days < 2) return "1天";
      if (days < 3) return "2天";
      if (days < 4) return "3天";
      if (days < 5) return "4天";
      if (days < 6) return "5天";
      if (days < 7) return "6天";
      if (days < 8) return "7天";
      if (days < 15) return "8-14天";
      if (days < 30) return "15-30天";
      return "30天~";
    }

    @Override
    public void onResume(Activity activity) {
      super.onResume(activity);
      long currentTimeMillis = System.currentTimeMillis();
      lastPauseTimeExceptOuterAd = SpHelper.getGlobal().getLongOr("SP_KEY_LAST_PAUSE_TIME_EXCEPT_OUTER_AD", 0L);
      lastPauseTime = SpHelper.getGlobal().getLongOr("SP_KEY_LAST_PAUSE_TIME", 0L);
      // Same 30-second rule as the other trackers: shorter gaps log nothing, and the first check
      // also skips marked activities.
      if (!hasLaunchMarker(activity) && currentTimeMillis-lastPauseTimeExceptOuterAd > 30000L) {
        if (lastPauseTimeExceptOuterAd == 0) {
          logInterval(false, 0);
        } else {
          logInterval(false, currentTimeMillis - lastPauseTimeExceptOuterAd);
        }
      }
      if (currentTimeMillis - lastPauseTime > 30000L) {
        if (lastPauseTime == 0) {
          logInterval(true, 0);
        } else {
          logInterval(true, currentTimeMillis - lastPauseTime);
        }
      }
    }

    public final void logInterval(boolean includeOuterAds, long interval) {
      String intervalDesc = describeInterval(interval);
      if (StatisticsManager.isDebugEnabled()) {
          Logger3.log(StatisticsManager.TAG,
              includeOuterAds ? "记录应用使用间隔:" + intervalDesc : "记录应用使用间隔（除应用外）:"
                  + intervalDesc);
      }
      StatisticsHelper.trackEventWithValue("app_interval", -1, new String[]{includeOuterAds ?
          "all" : "app", intervalDesc});
    }

    @Override
    public void onPause(Activity activity){
      // super records the times first, so the values persisted are those of this pause.
      super.onPause(activity);
      SpHelper.getGlobal().putLong("SP_KEY_LAST_PAUSE_TIME_EXCEPT_OUTER_AD", lastPauseTimeExceptOuterAd);
      SpHelper.getGlobal().putLong("SP_KEY_LAST_PAUSE_TIME", lastPauseTime);
    }
}
