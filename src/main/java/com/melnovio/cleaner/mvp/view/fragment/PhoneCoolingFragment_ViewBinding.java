/*
 * Butter Knife style view binding for PhoneCoolingFragment: the constructor looks up each of the
 * twelve views by id in the inflated layout and writes them into the fragment's public fields, and
 * unbind clears those fields again.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class PhoneCoolingFragment_ViewBinding implements Unbinder {
    public PhoneCoolingFragment target;

    /**
     * Must run on the UI thread after the layout is inflated; findRequiredViewAsType throws an
     * exception naming the field when a view is missing or is of another type.
     */
    @UiThread
    public PhoneCoolingFragment_ViewBinding(PhoneCoolingFragment target, View source) {
        this.target = target;

        target.rlAllLayout = Utils.findRequiredViewAsType(source, R.id.rl_all_layout, "field 'rlAllLayout'", RelativeLayout.class);
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.rl_permission_layout, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.initLottie = Utils.findRequiredViewAsType(source, R.id.init_lottie, "field 'initLottie'", LottieAnimationView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.ivScanPhone = Utils.findRequiredViewAsType(source, R.id.iv_scan_phone, "field 'ivScanPhone'", ImageView.class);
        target.ivScanLine = Utils.findRequiredViewAsType(source, R.id.iv_scan_line, "field 'ivScanLine'", ImageView.class);
        target.rlPhoneCooling = Utils.findRequiredViewAsType(source, R.id.rl_phone_cooling, "field 'rlPhoneCooling'", RelativeLayout.class);
        target.rlPhoneCoolingLayout = Utils.findRequiredViewAsType(source, R.id.rl_phone_cooling_layout, "field 'rlPhoneCoolingLayout'", RelativeLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.mCleanProgress = Utils.findRequiredViewAsType(source, R.id.clean_progress, "field 'mCleanProgress'", ProgressBar.class);
        target.mTvPhoneCooling = Utils.findRequiredViewAsType(source, R.id.tv_phone_cooling, "field 'mTvPhoneCooling'", TextView.class);
    }

    /**
     * Single use: target is cleared first, so a second call throws IllegalStateException;
     * afterwards every bound view field of the fragment is null, so listeners that touch those
     * views must be stopped before this runs.
     */
    @Override
    @CallSuper
    public void unbind() {
        PhoneCoolingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAllLayout = null;
        target.rlPermissionLayout = null;
        target.initLottie = null;
        target.rlContainer = null;
        target.rlBg = null;
        target.ivScanPhone = null;
        target.ivScanLine = null;
        target.rlPhoneCooling = null;
        target.rlPhoneCoolingLayout = null;
        target.tvDesc = null;
        target.mCleanProgress = null;
        target.mTvPhoneCooling = null;
    }
}
