/*
 * Base for the usage listeners: onPause stamps the pause times each subclass's onResume compares
 * against, and hasLaunchMarker picks out activities whose intent carries a non-empty string extra
 * under a fixed key.
 */
package com.melnovio.cleaner.usage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public abstract class UsageListener {

  public long lastPauseTime;
  public long lastPauseTimeExceptOuterAd;

  public void onResume(Activity activity) {
  }

  public void onPause(Activity activity) {
    long currentTimeMillis = System.currentTimeMillis();
    // A marked activity leaves the marker-free pause time untouched.
    if (!hasLaunchMarker(activity)) {
      lastPauseTimeExceptOuterAd = currentTimeMillis;
    }
    lastPauseTime = currentTimeMillis;
  }

  public boolean hasLaunchMarker(Activity activity) {
    Intent intent = activity.getIntent();
    if (intent != null) {
      String value = intent.getStringExtra("ea1f61af17b16a2b");
      return !TextUtils.isEmpty(value);
    }
    return false;
  }

}
