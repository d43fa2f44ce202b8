/*
 * Binds the views of CleanAnimationFragment: three views are assigned to its fields and the back
 * icon is wired to onBackClicked. unbind reverses this, and a second unbind throws.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CleanAnimationFragment_ViewBinding implements Unbinder {
    public CleanAnimationFragment target;

    /**
     * Holds the back icon so unbind can remove its click listener.
     */
    public View view2131296554;

    @UiThread
    public CleanAnimationFragment_ViewBinding(final CleanAnimationFragment target, View source) {
        this.target = target;

        View view;
        target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'mBgLayout'", ConstraintLayout.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mTvCleaning = Utils.findRequiredViewAsType(source, R.id.tv_cleaning, "field 'mTvCleaning'", TextView.class);
        // A debouncing listener is used, so rapid repeat taps on the back icon do not each call
        // onBackClicked.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        view2131296554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanAnimationFragment target = this.target;
        // The binding can be cleared only once; a second call fails rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBgLayout = null;
        target.mLottieAnimationView = null;
        target.mTvCleaning = null;

        // Detaches the listener so the view no longer refers back to the cleared fragment.
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
    }
}
