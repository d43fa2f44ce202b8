/*
 * Binds WifiConnectDialog's password field and network name label, and sends both the cancel and
 * connect buttons to its single onClick, which tells them apart by view id. unbind clears the two
 * fields and detaches both listeners so the views no longer reference the dialog. It may run only
 * once.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiConnectDialog_ViewBinding implements Unbinder {
    public WifiConnectDialog target;
    public View cancelView;
    public View connectView;

    @UiThread
    public WifiConnectDialog_ViewBinding(final WifiConnectDialog target, View source) {
        this.target = target;
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
        // Both button lookups name method onClick, so a missing button fails here with that name
        // in the message.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick'");
        this.connectView = view;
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
        WifiConnectDialog target = this.target;
        if (target == null) {
            // Thrown on a second call, because the first nulls target before clearing anything
            // else.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEtPwd = null;
        target.mTvWifiName = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.connectView.setOnClickListener(null);
        this.connectView = null;
    }
}
