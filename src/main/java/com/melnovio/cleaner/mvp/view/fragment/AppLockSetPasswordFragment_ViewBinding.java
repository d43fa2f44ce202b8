/*
 * Binds AppLockSetPasswordFragment to its layout. The constructor assigns the title, description
 * and GestureLockView fields by required id lookup, and wires the back view's debounced clicks to
 * onBackClick. unbind clears those fields and detaches the listener. A second unbind throws
 * because target is already null.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wangnan.library.GestureLockView;

public class AppLockSetPasswordFragment_ViewBinding implements Unbinder {
    public AppLockSetPasswordFragment target;

    /**
     * Kept only so unbind can remove its click listener; the fragment has no field for this view.
     */
    public View backButton;

    @UiThread
    public AppLockSetPasswordFragment_ViewBinding(final AppLockSetPasswordFragment fragment, View source) {
        this.target = fragment;

        fragment.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        fragment.mTvDesc = Utils.findRequiredViewAsType(source, R.id.mTvDesc, "field 'mTvDesc'", TextView.class);
        fragment.mLockView = Utils.findRequiredViewAsType(source, R.id.mLockView, "field 'mLockView'", GestureLockView.class);
        backButton = Utils.findRequiredView(source, R.id.mIvBack, "method 'onBackClick'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppLockSetPasswordFragment mTarget = target;
        // target is already null after a first unbind, so a repeated call fails here.
        if (mTarget == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mTarget.mTvTitle = null;
        mTarget.mTvDesc = null;
        mTarget.mLockView = null;

        // The listener captures the fragment, so it is removed before the view reference is
        // dropped.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
