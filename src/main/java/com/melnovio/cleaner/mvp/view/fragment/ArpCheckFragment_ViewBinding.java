/*
 * Binds ArpCheckFragment to its layout. The constructor assigns seven required views to the
 * fragment's fields by id, with no click listeners, and unbind sets them all back to null. After
 * unbind, fragment code that touches these fields sees null, which is why ArpCheckFragment's
 * posted scroll checks rvDev first. A second unbind throws because target is already null.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class ArpCheckFragment_ViewBinding implements Unbinder {

    public ArpCheckFragment target;

    @UiThread
    public ArpCheckFragment_ViewBinding(ArpCheckFragment fragment, View source) {
        this.target = fragment;

        fragment.tvDevNumber = Utils.findRequiredViewAsType(source, R.id.tvDevNumber, "field 'tvDevNumber'", TextView.class);
        fragment.rvDev = Utils.findRequiredViewAsType(source, R.id.rvDev, "field 'rvDev'", RecyclerView.class);
        fragment.mLottie = Utils.findRequiredViewAsType(source, R.id.mLottie, "field 'mLottie'", LottieAnimationView.class);
        // The mTvTitle field is filled from the mTvPageTitle id, so the field name and the layout
        // id differ.
        fragment.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvPageTitle, "field 'mTvTitle'", TextView.class);
        fragment.mIncludeWifiCloseView = Utils.findRequiredView(source, R.id.mIncludeWifiCloseView, "field 'mIncludeWifiCloseView'");
        fragment.rlTitleTop = Utils.findRequiredView(source, R.id.rlTitleTop, "field 'rlTitleTop'");
        fragment.pbScan = Utils.findRequiredViewAsType(source, R.id.pbScan, "field 'pbScan'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArpCheckFragment fragment = this.target;
        // A repeated unbind finds target already cleared and fails here.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.tvDevNumber = null;
        fragment.rvDev = null;
        fragment.mLottie = null;
        fragment.mTvTitle = null;
        fragment.mIncludeWifiCloseView = null;
        fragment.rlTitleTop = null;
        fragment.pbScan = null;
    }
}
