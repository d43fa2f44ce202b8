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
import com.melnovio.cleaner.viewbinding.ViewFinder;

/**
 * Connects the fragment's view fields to views in the inflated layout by id. The quoted field name
 * is passed to each lookup together with the id.
 */
public class PhoneAccelerationFragment_ViewBinding implements Unbinder {
  public PhoneAccelerationFragment target;

  @UiThread
  public PhoneAccelerationFragment_ViewBinding(PhoneAccelerationFragment target, View source) {
    this.target = target;

    target.statusBarView = ViewFinder.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUsePercent = ViewFinder.findRequiredViewAsType(source, R.id.tv_use_percent, "field 'tvUsePercent'", TextView.class);
    target.lottieRocket = ViewFinder.findRequiredViewAsType(source, R.id.lottie_ballon, "field 'lottieRocket'", LottieAnimationView.class);
    target.lottieHelp = ViewFinder.findRequiredViewAsType(source, R.id.lottie_help, "field 'lottieHelp'", LottieAnimationView.class);
    target.rlBanner = ViewFinder.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.rlContainer = ViewFinder.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvPhoneCooling = ViewFinder.findRequiredViewAsType(source, R.id.tv_phone_cooling, "field 'tvPhoneCooling'", TextView.class);
    target.rlBottom = ViewFinder.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlMemoryInfo = ViewFinder.findRequiredViewAsType(source, R.id.rl_memory_info, "field 'rlMemoryInfo'", RelativeLayout.class);
    target.mCleanProgress = ViewFinder.findRequiredViewAsType(source, R.id.horizontalProgressBar, "field 'mCleanProgress'", ProgressBar.class);
    target.mTvScanTips = ViewFinder.findRequiredViewAsType(source, R.id.tv_scan_tips, "field 'mTvScanTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAccelerationFragment target = this.target;
    // A second unbind always throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views makes the fragment's null checks on rlBanner and lottieRocket return early
    // in callbacks that arrive after unbinding.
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
