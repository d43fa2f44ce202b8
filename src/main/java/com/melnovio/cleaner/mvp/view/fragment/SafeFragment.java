/*
 * Plays the antivirus Lottie animation and hands off to the result page when it finishes. When the
 * Lottie starts, a 2-second counter runs the percentage text from 50 to 100 and then hides it.
 * When the Lottie ends, the current time is saved as the antivirus time and FinishCleanFragment2
 * replaces this fragment.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

public class SafeFragment extends BaseMvpFragment {

    public LottieAnimationView mLottieVirus;
    public TextView mTvValue;

    /**
     * Created anew each time the Lottie starts; the field keeps the latest one so onDestroyView
     * can stop it.
     */
    public ValueAnimator countAnimator;


    @Override
    public void initViews(final View view) {
    }

    @Override
    public void initData() {
    }

    /**
     * Sets the assets and listeners before playAnimation, so the start listener is in place when
     * playback begins.
     */
    @Override
    public void initListeners(final View view) {
        mLottieVirus.setImageAssetsFolder("lottie_in_anti_virus");
        mLottieVirus.setAnimation("lottie_in_anti_virus.json");
        mLottieVirus.useHardwareAcceleration(true);
        mLottieVirus.enableMergePathsForKitKatAndAbove(true);
        mLottieVirus.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animator) {
                // AccelerateDecelerateInterpolator makes the count slow at both ends: over 2000 ms
                // it reads 50% at the start, about 75% at 1 s, and 100% at the end.
                countAnimator = ValueAnimator.ofInt(50, 100);
                countAnimator.setDuration(2000);
                countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        final int animatedValue = (int) countAnimator.getAnimatedValue();
                        mTvValue.setText(animatedValue + "%");
                    }
                });
                countAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // Hides the text once the count finishes at 100%.
                        mTvValue.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mTvValue, View.GONE);
                    }
                });
                countAnimator.start();
            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // The cast assumes the host is a BaseMvpActivity and throws ClassCastException
                // otherwise.
                AppPrefs.saveAntivirusTime(System.currentTimeMillis());
                ((BaseMvpActivity) getActivity()).switchFragment(SafeFragment.this,
                        FinishCleanFragment2.newInstance("4", "safe", false, "instaClickIn", false, 4));
            }
        });
        mLottieVirus.playAnimation();

    }

    @Override
    public void createPresenters(final List<Presenter> presenters) {
    }

    /**
     * Removing the listeners keeps the fragment switch and the counter hide from running after the
     * view is gone; cancelling the counter stops its text updates.
     */
    @Override
    public void onDestroyView() {
        if (mLottieVirus != null) {
            mLottieVirus.removeAllAnimatorListeners();
        }
        if (countAnimator != null) {
            countAnimator.removeAllListeners();
            countAnimator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_safe;
    }

    public static SafeFragment newInstance(String entrance) {
        SafeFragment fragment = new SafeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", entrance);
        fragment.setArguments(bundle);
        return fragment;
    }
}
