package com.melnovio.cleaner.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.callback.ResultCallback;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.wangnan.library.GestureLockView;

import java.util.List;

/**
 * Closing the app lock: the stored pattern must be drawn first. The right pattern clears the
 * pattern and the locked apps and leaves the lock screens; a wrong one shows the error state and
 * the screen stays.
 */
public class AppLockCheckPasswordFragment extends BaseMvpFragment {

    public GestureLockView mLockView;

    public static AppLockCheckPasswordFragment newInstance() {
        return new AppLockCheckPasswordFragment();
    }

    @Override
    public int getLayoutId() {
        // The set-password screen's layout; only the title differs.
        return R.layout.layout_fragment_set_password;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initListeners(View view) {
        ((TextView) view.findViewById(R.id.mTvTitle)).setText(R.string.app_lock_check_password_title);
        view.findViewById(R.id.mIvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        mLockView = view.findViewById(R.id.mLockView);
        mLockView.setGestureLockListener(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (AppLockManager.getInstance().checkPassword(result)) {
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

    @Override
    public void createPresenters(List<Presenter> presenters) {
    }
}
