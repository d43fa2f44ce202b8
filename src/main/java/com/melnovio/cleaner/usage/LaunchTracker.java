/*
 * Sends app_open events for each launch that follows a pause of more than 30 seconds, once with
 * style "all" and, for activities without the launch marker, once with style "app". Its pause
 * times live only in memory, so the first resume in a process always counts as an "all" launch.
 */
package com.melnovio.cleaner.usage;

import android.app.Activity;

import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.log.Logger3;
import com.melnovio.cleaner.statistics.StatisticsManager;

public class LaunchTracker extends UsageListener {

  @Override
  public void onResume(Activity activity) {
    super.onResume(activity);
    long currentTimeMillis = System.currentTimeMillis();
    // The two checks are independent, so one resume can log both styles.
    if (!hasLaunchMarker(activity) && currentTimeMillis - lastPauseTimeExceptOuterAd > 30000L) {
      logAppOpen(false);
    }
    if (currentTimeMillis - lastPauseTime > 30000L) {
      logAppOpen(true);
    }
  }

  //统计用户打开应用次数
  public final void logAppOpen(boolean includeOuterAd) {
    if (StatisticsManager.isDebugEnabled()) {
      Logger3.log(StatisticsManager.TAG, includeOuterAd ? "记录应用启动" : "记录应用启动（除应用外）");
    }
    String key = includeOuterAd ? "all" : "app";
    // Each open is reported twice under the same style. It is then reported once more as a new or
    // an existing open, chosen by StatisticsManager.isNewSession().
    StatisticsHelper.trackEventWithValue("app_open", -1, new String[]{"style", key});
    StatisticsHelper.trackEvent("app_open", new String[]{"style", key});
    boolean newSession = StatisticsManager.isNewSession();
    if (newSession) {
      StatisticsHelper.trackEventWithValue("app_new_open", -1, new String[]{"style", key});
    } else {
      StatisticsHelper.trackEventWithValue("app_exist_open", -1, new String[]{"style", key});
    }
  }

}
