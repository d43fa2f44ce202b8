/*
 * Connects an AppLockRecommendFragment to its inflated layout. The constructor looks up each
 * required view by id in the source view, stores the typed views on the fragment's fields and
 * attaches debouncing click listeners that forward to the fragment's handlers. unbind later clears
 * those fields and detaches the listeners. The five View fields keep the clickable views, so
 * unbind can still reach them after the fragment's own references are set to null. The constructor
 * runs on the UI thread against an existing layout, and unbind may be called only once per
 * binding.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppLockRecommendFragment_ViewBinding implements Unbinder {

    /**
     * The bound fragment. unbind sets it to null, and that null is what makes a second unbind call
     * throw.
     */
    public AppLockRecommendFragment target;

    public View lockUpButton, firstPermissionView, secondPermissionView, backView, backViewSecond;

    @UiThread
    public AppLockRecommendFragment_ViewBinding(final AppLockRecommendFragment fragment, View source) {
        target = fragment;

        fragment.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.mTvRecommendTitle, "field 'tvRecommendTitle'", TextView.class);
        fragment.mRvAppList = Utils.findRequiredViewAsType(source, R.id.mRvAppList, "field 'mRvAppList'", RecyclerView.class);
        fragment.mLoadingView = Utils.findRequiredView(source, R.id.mLoadingView, "field 'mLoadingView'");
        // The button is looked up once as a plain View and kept here, then cast to RippleTextView
        // for the fragment field. The same instance therefore carries both the field and the click
        // listener.
        lockUpButton = Utils.findRequiredView(source, R.id.mBtnView, "field 'mBtnView' and method 'onLockUpBtnClick'");
        fragment.mBtnView = Utils.castView(lockUpButton, R.id.mBtnView, "field 'mBtnView'", RippleTextView.class);
        // DebouncingOnClickListener drops a click that arrives right after another handled click,
        // so a quick double tap calls onLockUpBtnClick once.
        lockUpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onLockUpBtnClick();
            }
        });
        fragment.mScrollView = Utils.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
        fragment.mLayoutPermission = Utils.findRequiredView(source, R.id.mLayoutPermission, "field 'mLayoutPermission'");
        // The two permission views follow the same pattern as the button: keep the View for the
        // listener, then cast it to TextView for the fragment field.
        firstPermissionView = Utils.findRequiredView(source, R.id.mTvPermission1, "field 'mTvPermission1' and method 'onRequestFirstPermissionClick'");
        fragment.mTvPermission1 = Utils.castView(firstPermissionView, R.id.mTvPermission1, "field 'mTvPermission1'", TextView.class);
        firstPermissionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRequestFirstPermissionClick();
            }
        });
        secondPermissionView = Utils.findRequiredView(source, R.id.mTvPermission2, "field 'mTvPermission2' and method 'onRequestSecondPermissionClick'");
        fragment.mTvPermission2 = Utils.castView(secondPermissionView, R.id.mTvPermission2, "field 'mTvPermission2'", TextView.class);
        secondPermissionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onRequestSecondPermissionClick();
            }
        });
        // Both back views, mIvBack and mIvBack2, are bound only for clicks, with no fragment
        // field. Both route to the same onBackClick handler.
        backView = Utils.findRequiredView(source, R.id.mIvBack, "method 'onBackClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBackClick();
            }
        });
        backViewSecond = Utils.findRequiredView(source, R.id.mIvBack2, "method 'onBackClick'");
        backViewSecond.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppLockRecommendFragment fragment = this.target;
        // target was cleared by the first call, so a repeated unbind fails here instead of
        // touching the fragment again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.tvRecommendTitle = null;
        fragment.mRvAppList = null;
        fragment.mLoadingView = null;
        fragment.mBtnView = null;
        fragment.mScrollView = null;
        fragment.mLayoutPermission = null;
        fragment.mTvPermission1 = null;
        fragment.mTvPermission2 = null;

        // Each listener is removed before its reference is dropped, so the views stop holding the
        // anonymous listeners, which capture the fragment.
        lockUpButton.setOnClickListener(null);
        lockUpButton = null;

        firstPermissionView.setOnClickListener(null);
        firstPermissionView = null;

        secondPermissionView.setOnClickListener(null);
        secondPermissionView = null;

        backView.setOnClickListener(null);
        backView = null;

        backViewSecond.setOnClickListener(null);
        backViewSecond = null;
    }
}
