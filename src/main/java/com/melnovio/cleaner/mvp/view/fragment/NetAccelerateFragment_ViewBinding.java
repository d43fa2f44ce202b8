package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.binding.ClickListener;
import com.melnovio.cleaner.binding.ViewFinder;

/**
 * Binds NetAccelerateFragment's title bar, animation view and row container, and sends ivBack
 * clicks to onClick.
 */
public class NetAccelerateFragment_ViewBinding implements Unbinder {
    public NetAccelerateFragment target;

    public View ivBackView;

    @UiThread
    public NetAccelerateFragment_ViewBinding(final NetAccelerateFragment target, View source) {
        this.target = target;

        target.mRlTitleTop = ViewFinder.findRequiredViewAsType(source, 2131296843, "field 'mRlTitleTop'", RelativeLayout.class);
        target.mStatusBarView = ViewFinder.findRequiredView(source, 2131296924, "field 'mStatusBarView'");
        target.mLottieSpeed = ViewFinder.findRequiredViewAsType(source, 2131296641, "field 'mLottieSpeed'", LottieAnimationView.class);
        target.mTvWifiName = ViewFinder.findRequiredViewAsType(source, 2131297144, "field 'mTvWifiName'", TextView.class);
        target.mItemContainer = ViewFinder.findRequiredViewAsType(source, 2131296670, "field 'mItemContainer'", LinearLayout.class);
        target.mTvTitle = ViewFinder.findRequiredViewAsType(source, 2131297130, "field 'mTvTitle'", TextView.class);
        View view;
        // The ivBack field is typed View, so no cast is needed before storing it.
        view = ViewFinder.findRequiredView(source, 2131296554, "field 'ivBack' and method 'onClick'");
        target.ivBack = view;
        ivBackView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because this.target is cleared before the fields are nulled. A
        // second unbind throws.
        NetAccelerateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTitleTop = null;
        target.mStatusBarView = null;
        target.mLottieSpeed = null;
        target.mTvWifiName = null;
        target.mItemContainer = null;
        target.mTvTitle = null;
        target.ivBack = null;

        // The listener captures target, so it is detached to release the fragment from the view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
