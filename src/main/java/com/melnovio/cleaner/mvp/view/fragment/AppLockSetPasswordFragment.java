/*
 * Lets the user set the app lock gesture in two rounds. The first drawn pattern is stored in
 * password, and the second must match it. Only then is the pattern saved through AppLockManager
 * and the screen switched to AppLockFragment. The step field carries this state across callbacks
 * of the gesture view's listener: it starts at 1 and becomes 2 after a valid first pattern. The
 * view fields are assigned by AppLockSetPasswordFragment_ViewBinding.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.callback.ResultCallback;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.wangnan.library.GestureLockView;

import java.util.List;

/**
 * Set a password Fragment
 */
public class AppLockSetPasswordFragment extends BaseMvpFragment {

    public TextView mTvTitle;
    public TextView mTvDesc;
    public GestureLockView mLockView;

    //init password steps 1
    public int step = 1;
    /**
     * Pattern from the first round, later compared with the second round using TextUtils.equals.
     */
    public String password;

    public static AppLockSetPasswordFragment newInstance() {
        return new AppLockSetPasswordFragment();
    }

    @Override
    public int getLayoutId() {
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
        mLockView.setGestureLockListener(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty or null result is ignored with no feedback.
                if (!TextUtils.isEmpty(result)) {
                    // A pattern shorter than 4 characters shows the error state and leaves step
                    // unchanged, so the user redraws in the same round. In round 1 the
                    // lkpwd_desc_gesture tip is shown, and in round 2 the
                    // applock_draw_pattern_again tip.
                    if (result.length() < 4) {
                        mLockView.showErrorStatus(600L);
                        if (step == 1) {
                            showSecondTip();
                        } else {
                            showFirstTip();
                        }
                    } else {
                        if (step == 1) {
                            password = result;
                            showDesc();
                            mLockView.clearView();
                            // step is set only after the view is cleared, so the next callback is
                            // treated as the confirmation round.
                            step = 2;
                            StatisticsHelper.trackEvent("setPwdPage2");
                        } else {
                            // Only an exact match is saved. For example, a first pattern "1235"
                            // followed by "1253" fails here.
                            if (TextUtils.equals(password, result)) {
                                AppLockManager.getInstance().setPassword(password);
                                ((BaseMvpActivity) getActivity()).switchFragment(AppLockSetPasswordFragment.this, AppLockFragment.newInstance());
                                StatisticsHelper.trackEvent("setAppLockSuccess");
                            } else {
                                mLockView.showErrorStatus(600L);
                                showFirstTip();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String failedMsg) {

            }

            @Override
            public void onDone() {
            }

        });
        // The first-page event is sent once the listener is attached. The second-page event is
        // sent in the callback when step moves to 2.
        StatisticsHelper.trackEvent("setPwdPage1");
    }

    public final void showDesc() {
        mTvDesc.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvDesc, View.VISIBLE);
    }

    public final void showFirstTip() {
        ToastUtils.showToastRes(R.string.applock_draw_pattern_again);
    }

    public final void showSecondTip() {
        ToastUtils.showToastRes(R.string.lkpwd_desc_gesture);
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    public void onBackClick() {
        handleBack();
    }
}
