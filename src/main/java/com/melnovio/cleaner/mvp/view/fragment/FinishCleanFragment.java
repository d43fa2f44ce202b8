/*
 * Shows a short completion page after a cleaning task. It reads the task type, text and clean flag
 * from its arguments, sets a caption that matches the type, and runs looping ring and star
 * animations until the view is destroyed. Its argument bundle is borrowed from
 * FinishCleanFragment2. Leaving by the close icon or the back key replaces this page with a
 * FinishCleanFragment2 built from the same three values. createPresenters must fill type before
 * initListeners runs, because the caption switch reads it.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.contract.CleanResultView;

import java.util.List;

public class FinishCleanFragment
        extends BaseMvpFragment
        implements
        CleanResultView {

    public ImageView ivClose;
    public TextView tvFinishCleanDesc;
    public FrameLayout mAdContainerView1;
    public FrameLayout mAdContainerView2;
    public ImageView ivBg1;
    public ImageView ivBg2;
    public ImageView ivBg3;
    public ImageView ivStar1;
    public ImageView ivStar2;
    public ImageView ivStar3;

    /**
     * Read from the arguments in createPresenters and forwarded unchanged to FinishCleanFragment2.
     * type falls back to garbageClean when it is empty.
     */
    public String text;
    public String type;

    /**
     * Argument ex_is_clean, false when absent. This page only forwards it.
     */
    public boolean clean;

    /** The endless ring and star animators, cancelled with the view. */
    public AnimatorSet animatorSet;
    /**
     * Star fade animators, created in startAnimations. onDestroyView checks only animatorSet for
     * null and relies on all four being made together.
     */
    public ObjectAnimator objectAnimator, objectAnimator2, objectAnimator3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finish_clean;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View root) {

    }

    @Override
    public void initListeners(View rootView) {

        // The three cleaning types share one caption, while speedup and coolDown each have their
        // own. Any other type leaves the layout's text untouched. A null type would throw
        // NullPointerException in this string switch.
        switch (type) {
            case "wxClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
            case "garbageClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
            case "speedup":
                tvFinishCleanDesc.setText("加速完成");
                break;
            case "coolDown":
                tvFinishCleanDesc.setText("降温完成");
                break;
            case "videoClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
        }

        // The ring and star views must already be bound, or the animators and update listeners
        // will fail.
        startAnimations();

    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

        // With no arguments, the fields keep their defaults: null text, null type and false clean.
        if (getArguments() != null) {
            type = getArguments().getString("ex_type");
            text = getArguments().getString("ex_text");
            clean = getArguments().getBoolean("ex_is_clean", false);
        }

        // A null or empty type becomes garbageClean, so the caption switch and the next page get a
        // usable value.
        if (TextUtils.isEmpty(type)) {
            type = "garbageClean";
        }

        switch (type) {
            case "wxClean":
                break;
            case "garbageClean":
                break;
            case "speedup":
                break;
            case "coolDown":
                break;
            case "videoClean":
                break;
        }

    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the infinite animators from going on to update views that are being
        // torn down.
        if (animatorSet != null) {
            animatorSet.cancel();
            objectAnimator.cancel();
            objectAnimator2.cancel();
            objectAnimator3.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public boolean interceptBack() {
        // Back acts like the close icon and moves on to FinishCleanFragment2. Returning true
        // reports the press as handled.
        navigateToNext();
        return true;
    }

    /**
     * Called by the iv_close listener in the binding.
     */
    public void onViewClicked() {
        navigateToNext();
    }

    public final void startAnimations() {

        // Ring pulse: in each 1150 ms cycle, all three background images fade from alpha 1 to 0
        // while growing from scale 1 to 1.5. They then snap back and repeat without end.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1, 0);
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 1.5f);
        alphaAnim.setDuration(1150);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.setRepeatMode(ValueAnimator.RESTART);
        scaleAnim.setDuration(1150);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.setRepeatMode(ValueAnimator.RESTART);

        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivBg1.setAlpha((Float) animation.getAnimatedValue());
                ivBg2.setAlpha((Float) animation.getAnimatedValue());
                ivBg3.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        // Scale is set on both axes so the rings grow evenly.
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivBg1.setScaleX((Float) animation.getAnimatedValue());
                ivBg2.setScaleX((Float) animation.getAnimatedValue());
                ivBg3.setScaleX((Float) animation.getAnimatedValue());
                ivBg1.setScaleY((Float) animation.getAnimatedValue());
                ivBg2.setScaleY((Float) animation.getAnimatedValue());
                ivBg3.setScaleY((Float) animation.getAnimatedValue());
            }
        });

        // playTogether starts both value animators at once. Because they share a duration, the
        // fade and the growth stay in step every cycle.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, scaleAnim);
        animatorSet.start();


        // Star twinkle: each star fades from 1 to 0 in 600 ms and restarts forever.
        objectAnimator = ObjectAnimator.ofFloat(ivStar1, "alpha", 1, 0);
        objectAnimator2 = ObjectAnimator.ofFloat(ivStar2, "alpha", 1, 0);
        objectAnimator3 = ObjectAnimator.ofFloat(ivStar3, "alpha", 1, 0);

        objectAnimator.setDuration(600);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.start();

        objectAnimator2.setDuration(600);
        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator2.setRepeatMode(ValueAnimator.RESTART);
        // The delays stagger the stars. star2 runs 300 ms, half a cycle, behind star1. star3's 600
        // ms delay is one full cycle, so once it starts it fades in step with star1.
        objectAnimator2.setStartDelay(300);

        objectAnimator3.setDuration(600);
        objectAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator3.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator3.setStartDelay(600);

        objectAnimator.start();
        objectAnimator2.start();
        objectAnimator3.start();

    }

    /**
     * The arguments are FinishCleanFragment2's, which this page hands on.
     */
    public static FinishCleanFragment newInstance(String text, String type, boolean isClean) {
        FinishCleanFragment fragment = new FinishCleanFragment();
        // The FinishCleanFragment2 instance exists only to build the bundle and is then dropped.
        fragment.setArguments(FinishCleanFragment2.newInstance(text, type, isClean).getArguments());
        return fragment;
    }

    public final void navigateToNext() {
        FinishCleanFragment2.newInstance(text, type, clean);
        // Replacement needs a BaseMvpActivity host; under any other activity nothing happens and
        // this page stays. The forwarded type is the resolved one, so a defaulted garbageClean
        // carries over.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).
                    switchFragment(this, FinishCleanFragment2.newInstance(text, type, clean));
        }
    }
}
