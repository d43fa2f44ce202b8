/*
 * Connects WifiDetailFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and routes taps on the action button and the back icon to
 * the fragment's onClick through debouncing listeners. unbind reverses this by clearing the fields
 * and detaching both listeners, and it can run only once per binding.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * WiFi详情
 */
public class WifiDetailFragment_ViewBinding implements Unbinder {
    public WifiDetailFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    public View view2131296554;
    public View view2131297009;

    @UiThread
    public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws when the id is missing from source, so a layout without one of
        // these views fails here rather than later.
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        // One lookup serves both the mTvButton field and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'mTvButton' and method 'onClick'");
        target.mTvButton = Utils.castView(view, R.id.tv_button, "field 'mTvButton'", TextView.class);
        view2131297009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'mRlTitleTop'", RelativeLayout.class);
        target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131296554 = view;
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
        WifiDetailFragment target = this.target;
        // A second call fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlContainer = null;
        target.mTvButton = null;
        target.mRlTitleTop = null;
        target.mStatusBarView = null;
        target.mTvTitle = null;

        view2131297009.setOnClickListener(null);
        view2131297009 = null;
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
    }
}
