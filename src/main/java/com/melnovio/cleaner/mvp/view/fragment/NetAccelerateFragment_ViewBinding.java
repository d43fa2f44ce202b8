/*
 * Fills the network speed-up fragment's view fields from the inflated layout and routes taps on
 * the back view to the fragment's onClick, then undoes both in unbind. Each lookup throws if its
 * id is missing, so the layout must contain all seven views. unbind may run only once, and it
 * nulls the fields; after that, the null check in startSpeedAnimation skips the animation.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetAccelerateFragment_ViewBinding implements Unbinder {
    public NetAccelerateFragment target;

    public View ivBackView;

    @UiThread
    public NetAccelerateFragment_ViewBinding(final NetAccelerateFragment target, View source) {
        this.target = target;

        target.mRlTitleTop = Utils.findRequiredViewAsType(source, 2131296843, "field 'mRlTitleTop'", RelativeLayout.class);
        target.mStatusBarView = Utils.findRequiredView(source, 2131296924, "field 'mStatusBarView'");
        target.mLottieSpeed = Utils.findRequiredViewAsType(source, 2131296641, "field 'mLottieSpeed'", LottieAnimationView.class);
        target.mTvWifiName = Utils.findRequiredViewAsType(source, 2131297144, "field 'mTvWifiName'", TextView.class);
        target.mItemContainer = Utils.findRequiredViewAsType(source, 2131296670, "field 'mItemContainer'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, 2131297130, "field 'mTvTitle'", TextView.class);
        View view;
        // ivBack is stored as a plain View with no type check. The fragment's onClick recognizes
        // this view by its id.
        view = Utils.findRequiredView(source, 2131296554, "field 'ivBack' and method 'onClick'");
        target.ivBack = view;
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be nulled first, while the fragment's fields
        // are still cleared through the copy.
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

        // Removing the listener releases the anonymous listener, which holds the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
