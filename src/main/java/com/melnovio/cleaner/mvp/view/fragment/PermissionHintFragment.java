package com.melnovio.cleaner.mvp.view.fragment;

import com.melnovio.cleaner.base.BaseDialogFragment;

/**
 * An empty subclass whose behaviour comes entirely from BaseDialogFragment.
 */
public class PermissionHintFragment extends BaseDialogFragment {
}
