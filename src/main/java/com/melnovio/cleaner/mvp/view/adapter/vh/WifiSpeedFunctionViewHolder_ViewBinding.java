/*
 * Binds WifiSpeedFunctionViewHolder. Each single view field is looked up by id with its type
 * checked, and mTypeFaceViews collects nine text views that receive the custom font. A lookup
 * throws when an id is missing or the view is not of the stated class, so the layout must contain
 * all of them. unbind nulls the fields, and only once.
 */
package com.melnovio.cleaner.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class WifiSpeedFunctionViewHolder_ViewBinding implements Unbinder {
  public WifiSpeedFunctionViewHolder target;

  @UiThread
  public WifiSpeedFunctionViewHolder_ViewBinding(WifiSpeedFunctionViewHolder target, View source) {
    this.target = target;

    // These fields must be set before the holder's constructor body reads them.
    target.mTvDoNetSpeedTest = Utils
        .findRequiredViewAsType(source, R.id.tv_do_net_speed_test, "field 'mTvDoNetSpeedTest'", TextView.class);
    target.mTvNetSpeedDesc = Utils
        .findRequiredViewAsType(source, R.id.tv_net_speed_desc, "field 'mTvNetSpeedDesc'", TextView.class);
    target.mTvWifiSafeDesc = Utils
        .findRequiredViewAsType(source, R.id.tv_wifi_safe_desc, "field 'mTvWifiSafeDesc'", TextView.class);
    target.mTvColling = Utils
        .findRequiredViewAsType(source, R.id.tv_phone_cooling, "field 'mTvColling'", TextView.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_phone_clear, "field 'mTvClear'", TextView.class);
    target.mLottieNetSpeed = Utils
        .findRequiredViewAsType(source, R.id.lottie_net_speed, "field 'mLottieNetSpeed'", LottieAnimationView.class);
    target.mLottieWifiSafe = Utils
        .findRequiredViewAsType(source, R.id.lottie_wifi_safe, "field 'mLottieWifiSafe'", LottieAnimationView.class);
    // tv_do_net_speed_test, tv_phone_cooling and tv_phone_clear appear both here and in single
    // fields, so the same view objects are reached both ways. kt_desc, tv_wifi_safe,
    // tv_do_net_speed_unit, tv_deep_clean, tv_video_clean and tv_more_permission are bound only
    // here.
    target.mTypeFaceViews = Utils.listOf(new TextView[] {
        Utils.findRequiredViewAsType(source, R.id.kt_desc, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_do_net_speed_test, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_wifi_safe, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_do_net_speed_unit, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_deep_clean, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_phone_cooling, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_phone_clear, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_video_clean, "field 'mTypeFaceViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_more_permission, "field 'mTypeFaceViews'", TextView.class)
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiSpeedFunctionViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDoNetSpeedTest = null;
    target.mTvNetSpeedDesc = null;
    target.mTvWifiSafeDesc = null;
    target.mTvColling = null;
    target.mTvClear = null;
    target.mLottieNetSpeed = null;
    target.mLottieWifiSafe = null;
    // Clearing the list leaves the typeface that was already set on each view in place.
    target.mTypeFaceViews = null;
  }
}
