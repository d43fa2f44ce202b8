/*
 * Shows a dialog from layout dialog_notification_permission asking the user to enable
 * notifications; both buttons reach onViewClicked through the binding class.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseDialogFragment;

/**
 * 动态申请消息权限 fragment
 */
public class NotificationPermissionDialogFragment extends BaseDialogFragment {
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public NotificationPermissionDialogFragment() {

    }

    public TextView tvCancel;
    public TextView tvPositive;
    public LinearLayout llTv;
    public TextView tvTitle;

    /**
     * tv_positive opens this app's notification settings; either button closes the dialog.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_positive) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Targets the settings screen at this app's own package.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
            startActivity(intent);
        }
        // Runs for both buttons, even after the host's state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notification_permission;
    }
}
