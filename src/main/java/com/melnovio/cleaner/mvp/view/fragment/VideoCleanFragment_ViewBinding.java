/*
 * Binds VideoCleanFragment's views for ButterKnife. The constructor, reached through
 * ButterKnife.bind in the fragment's onCreateView, looks up each view by id, writes it into the
 * fragment's package-private fields and attaches debounced click listeners that all call the
 * fragment's click(View). unbind reverses this by nulling every field and detaching the listeners,
 * and the fragment calls it once from onDestroyView.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoCleanFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private VideoCleanFragment target;
    /**
     * These three views are kept only so that unbind can detach their click listeners.
     */
    private View backView;
    private View ivBackView;
    private View permissionView;

    @UiThread
    public VideoCleanFragment_ViewBinding(final VideoCleanFragment target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source,
                R.id.container, "field 'container'", RelativeLayout.class);
        // This view is both stored as ivBack and wired to click, so one lookup serves both;
        // castView then checks its type.
        View view = Utils.findRequiredView(source,
                2131296554, "field 'ivBack' and method 'click'");
        target.ivBack = Utils.castView(view,
                2131296554, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // posted re-enable, so a double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        target.tvScan = Utils.findRequiredViewAsType(source,
                2131297109, "field 'tvScan'", TextView.class);
        target.tvTotalSize = Utils.findRequiredViewAsType(source,
                2131297132, "field 'tvTotalSize'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source,
                2131297134, "field 'tvUnit'", TextView.class);
        target.cleanProgress = Utils.findRequiredViewAsType(source,
                2131296378, "field 'cleanProgress'", ProgressBar.class);
        target.tvSelectedSize = Utils.findRequiredViewAsType(source,
                2131297112, "field 'tvSelectedSize'", TextView.class);
        target.tvClean = Utils.findRequiredViewAsType(source,
                2131297017, "field 'tvClean'", TextView.class);
        target.rlTopBanner = Utils.findRequiredViewAsType(source,
                2131296845, "field 'rlTopBanner'", RelativeLayout.class);
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source,
                2131296831, "field 'rlPermissionLayout'",
                RelativeLayout.class);
        target.tvReadAndWrite = Utils.findRequiredViewAsType(source,
                2131297096, "field 'tvReadAndWrite'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source,
                2131296797, "field 'rlBottom'", RelativeLayout.class);

        // These two views are not stored in fields; they only forward clicks, and the fragment
        // tells them apart by id.
        view = Utils.findRequiredView(source,
                2131296524, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source,
                2131296776, "method 'click'");
        permissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoCleanFragment fragment = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the fields and detaching the listeners drops the references between the
            // fragment and its views once its view is destroyed.
            fragment.container = null;
            fragment.ivBack = null;
            fragment.tvScan = null;
            fragment.tvTotalSize = null;
            fragment.tvUnit = null;
            fragment.cleanProgress = null;
            fragment.tvSelectedSize = null;
            fragment.tvClean = null;
            fragment.rlTopBanner = null;
            fragment.rlPermissionLayout = null;
            fragment.tvReadAndWrite = null;
            fragment.rlBottom = null;
            ivBackView.setOnClickListener(null);
            ivBackView = null;
            backView.setOnClickListener(null);
            backView = null;
            permissionView.setOnClickListener(null);
            permissionView = null;
        }
    }
}
