/*
 * ButterKnife binder for PhoneAccelerationFragment. The constructor finds each of the twelve views
 * by id in the inflated layout and stores it in the matching public field of the fragment, and
 * unbind sets every one of those fields back to null.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class PhoneAccelerationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here to detect a second call.
   */
  public PhoneAccelerationFragment target;

  /**
   * findRequiredView throws if an id is absent from source, and findRequiredViewAsType also casts
   * to the given class, so a layout missing any of these views fails here rather than later.
   */
  @UiThread
  public PhoneAccelerationFragment_ViewBinding(PhoneAccelerationFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUsePercent = Utils.findRequiredViewAsType(source, R.id.tv_use_percent, "field 'tvUsePercent'", TextView.class);
    target.lottieRocket = Utils.findRequiredViewAsType(source, R.id.lottie_ballon, "field 'lottieRocket'", LottieAnimationView.class);
    target.lottieHelp = Utils.findRequiredViewAsType(source, R.id.lottie_help, "field 'lottieHelp'", LottieAnimationView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvPhoneCooling = Utils.findRequiredViewAsType(source, R.id.tv_phone_cooling, "field 'tvPhoneCooling'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlMemoryInfo = Utils.findRequiredViewAsType(source, R.id.rl_memory_info, "field 'rlMemoryInfo'", RelativeLayout.class);
    target.mCleanProgress = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar, "field 'mCleanProgress'", ProgressBar.class);
    target.mTvScanTips = Utils.findRequiredViewAsType(source, R.id.tv_scan_tips, "field 'mTvScanTips'", TextView.class);
  }

  /**
   * Clears target before the fields so the binder keeps no reference to the fragment. A second
   * call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhoneAccelerationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.tvUsePercent = null;
    target.lottieRocket = null;
    target.lottieHelp = null;
    target.rlBanner = null;
    target.rlContainer = null;
    target.tvPhoneCooling = null;
    target.rlBottom = null;
    target.rlMemoryInfo = null;
    target.mCleanProgress = null;
    target.mTvScanTips = null;
  }
}
