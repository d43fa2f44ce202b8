/*
 * Shows a modal permission-description dialog and reports the user's choice through Callback.
 * obtainFragment either returns the instance already registered under tag permission_desc or
 * creates and shows a new one, and the caller then attaches a Callback with setListener. Clicks
 * arrive in onViewClicked through the binding class, which calls onCancel or onConfirm and then
 * dismisses the dialog.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseDialogFragment;

/**
 * 权限模拟弹窗
 */
public class PermissionDescFragment extends BaseDialogFragment {

    public static PermissionDescFragment obtainFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reusing a fragment found under the tag stops repeated calls from stacking a second
        // dialog; the found instance is returned without calling show again.
        Fragment oldFragment = fm.findFragmentByTag("permission_desc");
        if (oldFragment instanceof PermissionDescFragment) {
            return (PermissionDescFragment) oldFragment;
        }
        PermissionDescFragment fragment = new PermissionDescFragment();
        fragment.show(fm, "permission_desc");
        VdsAgent.showDialogFragment(fragment, fm, "permission_desc");
        return fragment;
    }

    @Override
    public void initViews(View mRootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With both turned off, the back press and outside touches cannot close the dialog, so
        // tv_cancel and llayout_confirm are the only ways out.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initListeners(View mRootView) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_permission_desc;
    }

    @Override
    public void initData() {
    }

    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    /**
     * A plain field that may be null, in which case a click only dismisses; it is not restored
     * when the fragment is recreated.
     */
    public Callback listener;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.llayout_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
        // Runs for every id, including the default case, after any callback has returned.
        dismissAllowingStateLoss();
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

}
