/*
 * Binds the views of a NetSpeedTestFragment's layout onto the fragment's fields and later clears
 * them. The constructor looks up each id under source and stores the typed view in the matching
 * field of target. unbind nulls those same fields so the fragment stops holding the released view
 * tree. The constructor must run after the layout is inflated, and unbind may be called only once.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class NetSpeedTestFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the binding as already
   * released.
   */
  public NetSpeedTestFragment target;

  @UiThread
  public NetSpeedTestFragment_ViewBinding(NetSpeedTestFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so every view listed here must exist in the inflated layout.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNetDelay = Utils.findRequiredViewAsType(source, R.id.tv_net_delay, "field 'mTvNetDelay'", TextView.class);
    target.mTvDownLoadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_down_load_speed, "field 'mTvDownLoadSpeed'", TextView.class);
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_upload_speed, "field 'mTvUploadSpeed'", TextView.class);
    target.mTvTestSpeed = Utils.findRequiredViewAsType(source, R.id.tv_test_speed, "field 'mTvTestSpeed'", TextView.class);
    target.mIvBgNeedle = Utils.findRequiredViewAsType(source, R.id.iv_bg_needle, "field 'mIvBgNeedle'", ImageView.class);
    target.mTvSpeedShow = Utils.findRequiredViewAsType(source, R.id.tv_speed_show, "field 'mTvSpeedShow'", TextView.class);
    target.mTvStatusProgress = Utils.findRequiredViewAsType(source, R.id.tv_status_progress, "field 'mTvStatusProgress'", TextView.class);
    // The three Lottie fields are found the same way; note the download one uses id
    // lottie_down_load_speed, which does not match the field name's spelling.
    target.mLottieNetDelay = Utils.findRequiredViewAsType(source, R.id.lottie_net_delay, "field 'mLottieNetDelay'", LottieAnimationView.class);
    target.mLottieDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.lottie_down_load_speed, "field 'mLottieDownloadSpeed'", LottieAnimationView.class);
    target.mLottieUploadSpeed = Utils.findRequiredViewAsType(source, R.id.lottie_upload_speed, "field 'mLottieUploadSpeed'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetSpeedTestFragment target = this.target;
    // Copying target to a local and clearing this.target before the fields means a second unbind
    // call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eleven fields the constructor set, so a field added to one list must also be
    // added to the other.
    target.mTvTitle = null;
    target.mTvNetDelay = null;
    target.mTvDownLoadSpeed = null;
    target.mTvUploadSpeed = null;
    target.mTvTestSpeed = null;
    target.mIvBgNeedle = null;
    target.mTvSpeedShow = null;
    target.mTvStatusProgress = null;
    target.mLottieNetDelay = null;
    target.mLottieDownloadSpeed = null;
    target.mLottieUploadSpeed = null;
  }
}
