/*
 * Reuses the parent's views and overrides only initListeners, replacing the title and the lock
 * view's listener. Each drawn pattern arrives through onSuccess and is checked against
 * AppLockManager.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.view.View;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.callback.ResultCallback;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.apps.AppLockManager;

/**
 * Closing the app lock: the stored pattern must be drawn first. The right pattern clears the
 * pattern and the locked apps and leaves the lock screens; a wrong one shows the error state and
 * the screen stays. The set-password screen's layout, bindings and back button; only the title
 * and the pattern check differ.
 */
public class AppLockCheckPasswordFragment extends AppLockSetPasswordFragment {

    public static AppLockCheckPasswordFragment newInstance() {
        return new AppLockCheckPasswordFragment();
    }

    @Override
    public void initListeners(View view) {
        mTvTitle.setText(R.string.app_lock_check_password_title);
        mLockView.setGestureLockListener(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Only onSuccess reacts; onFailure and onDone are empty, so the lock view's other
                // outcomes change nothing.
                if (AppLockManager.getInstance().checkPassword(result)) {
                    // reset runs before popToRoot, so the pattern and the locked apps are gone
                    // before the lock screens close.
                    AppLockManager.getInstance().reset();
                    popToRoot();
                } else {
                    mLockView.showErrorStatus(600L);
                    ToastUtils.showToastRes(R.string.applock_draw_pattern_again);
                }
            }

            @Override
            public void onFailure(String failedMsg) {
            }

            @Override
            public void onDone() {
            }
        });
    }
}
