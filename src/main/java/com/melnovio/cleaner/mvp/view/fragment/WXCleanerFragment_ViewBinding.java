/*
 * Wires the views of a cleaner screen's layout into fields of a WXCleanerFragment and routes four
 * clickable views to its handler methods, using ButterKnife's lookup helpers. The constructor does
 * every lookup at once and fails if a required id is missing from the source view tree. The four
 * click views are kept only so unbind can detach their listeners. After unbind the fragment's view
 * fields are null again, and a second unbind throws.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melnovio.cleaner.widget.SpreadItem;

/**
 * Holds the fragment from construction until unbind; a null target marks the binding as already
 * cleared.
 */
public class WXCleanerFragment_ViewBinding implements Unbinder {
    public WXCleanerFragment target;
    public View clearView;
    public View permissionCloseView;
    public View backView;
    public View permissionRequestView;

    @UiThread
    public WXCleanerFragment_ViewBinding(final WXCleanerFragment target, View source) {
        // Set first because unbind uses it to tell whether the bindings still exist.
        this.target = target;
        // Each lookup throws when its id is absent and names the field in the message, so a layout
        // missing one of these views fails here rather than later on a null field.
        target.mTvAllTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_all_total_size, "field 'mTvAllTotalSize'", TextView.class);
        target.mTvAllUnit = Utils.findRequiredViewAsType(source, R.id.tv_all_unit, "field 'mTvAllUnit'", TextView.class);
        target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
        target.mTvSelectedSize = Utils.findRequiredViewAsType(source, R.id.tv_selected_size, "field 'mTvSelectedSize'", TextView.class);
        target.mViewSafeJunk = Utils.findRequiredViewAsType(source, R.id.view_safe_junk, "field 'mViewSafeJunk'", SpreadItem.class);
        target.mViewUselessCache = Utils.findRequiredViewAsType(source, R.id.view_useless_cache, "field 'mViewUselessCache'", SpreadItem.class);
        target.mViewChatImages = Utils.findRequiredViewAsType(source, R.id.view_chat_images, "field 'mViewChatImages'", SpreadItem.class);
        target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
        // This view is both the ProgressBar field and the clear button, so one lookup followed by
        // castView serves both roles.
        View view = Utils.findRequiredView(source, R.id.clean_progress, "field 'cleanProgress' and method 'onClearClicked'");
        target.cleanProgress = Utils.castView(view, R.id.clean_progress, "field 'cleanProgress'", ProgressBar.class);
        this.clearView = view;
        // The debouncing listener ignores rapid repeat taps. Unlike the other three handlers,
        // onClearClicked takes no view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClicked();
            }
        });
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.mTvRW = Utils.findRequiredViewAsType(source, R.id.tv_read_write, "field 'mTvRW'", TextView.class);
        target.mTvUserSituation = Utils.findRequiredViewAsType(source, R.id.tv_user_situation, "field 'mTvUserSituation'", TextView.class);
        target.tvWxCleanTips = Utils.findRequiredViewAsType(source, R.id.tv_wx_clean_tips, "field 'tvWxCleanTips'", TextView.class);
        target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_close2, "field 'imgClose2' and method 'onPermissionCloseClicked'");
        target.imgClose2 = Utils.castView(view, R.id.img_close2, "field 'imgClose2'", ImageView.class);
        this.permissionCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPermissionCloseClicked(v);
            }
        });
        target.mTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'mTopBg'", ConstraintLayout.class);
        // The permission request button and the back view have no field on the fragment; they are
        // looked up only to attach click handlers.
        view = Utils.findRequiredView(source, R.id.btn_permission_request, "method 'onPermissionRequest'");
        this.permissionRequestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPermissionRequest(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local so the fragment's fields can still be cleared after the target reference
        // itself is nulled.
        WXCleanerFragment target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvAllTotalSize = null;
        target.mTvAllUnit = null;
        target.mTvScan = null;
        target.mTvSelectedSize = null;
        target.mViewSafeJunk = null;
        target.mViewUselessCache = null;
        target.mViewChatImages = null;
        target.tvClean = null;
        target.cleanProgress = null;
        target.rlPermissionLayout = null;
        target.mTvRW = null;
        target.mTvUserSituation = null;
        target.tvWxCleanTips = null;
        target.rlBtn = null;
        target.imgClose2 = null;
        target.mTopBg = null;
        // Each anonymous listener captures the fragment, so removing it stops the views from
        // keeping the fragment reachable after unbinding.
        this.clearView.setOnClickListener(null);
        this.clearView = null;
        this.permissionCloseView.setOnClickListener(null);
        this.permissionCloseView = null;
        this.permissionRequestView.setOnClickListener(null);
        this.permissionRequestView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
