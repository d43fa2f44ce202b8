/*
 * Butter Knife style binding for SafeFragment: the constructor finds the Lottie view and the
 * percentage text by id and stores them in the fragment, failing if either is missing or of the
 * wrong type.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class SafeFragment_ViewBinding implements Unbinder {
    public SafeFragment target;

    @UiThread
    public SafeFragment_ViewBinding(SafeFragment target, View source) {
        this.target = target;

        target.mLottieVirus = Utils.findRequiredViewAsType(source, R.id.lottie_virus, "field 'mLottieVirus'", LottieAnimationView.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeFragment target = this.target;
        // A second unbind throws, since target is cleared on the first call before the two fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLottieVirus = null;
        target.mTvValue = null;
    }
}
