package com.melnovio.cleaner.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.cleaner.base.BaseDialogFragment;

/**
 * 动态申请消息权限 fragment
 */
public class NotificationPermissionDialogFragment extends BaseDialogFragment {
    public NotificationPermissionDialogFragment() {

    }

    /**
     * Assigned by NotificationPermissionDialogFragment_ViewBinding and set back to null in its
     * unbind.
     */
    public TextView tvCancel;
    public TextView tvPositive;
    public LinearLayout llTv;
    public TextView tvTitle;

    public void onViewClicked(View view) {
        throw null;
    }
}
