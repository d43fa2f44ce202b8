package com.melnovio.cleaner.mvp.view.fragment;

import android.view.View;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseDialogFragment;

/**
 * A hint that the app needs a permission; its text is in the layout.
 */
public class PermissionHintFragment extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_hint;
    }
}
