/*
 * Binds the title, device list and progress bar of ConnectedDeviceFragment, and routes back-icon
 * clicks to its OnClick. unbind clears the fields and the listener, and it may run only once.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConnectedDeviceFragment_ViewBinding implements Unbinder {
    public ConnectedDeviceFragment target;

    /**
     * Kept so unbind can remove the back icon's click listener.
     */
    public View view2131296554;

    @UiThread
    public ConnectedDeviceFragment_ViewBinding(final ConnectedDeviceFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        // Missing views fail here with the given description, since every lookup uses the required
        // variant.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        view2131296554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectedDeviceFragment target = this.target;
        // A second unbind throws instead of acting on an already-cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvDevice = null;
        target.mProgressBar = null;

        // Removing the listener breaks the link from the back icon to the fragment.
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
    }
}
