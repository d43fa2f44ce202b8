/*
 * Full-screen guide screen that plays a looping Lottie animation from assets and closes on click.
 * onCreate inflates activity_permission_guide, binds the views with ButterKnife, applies
 * ImmersionBar and starts the animation, and onDestroy cancels it. Clicks on iv_close or view_help
 * reach onViewClicked through the binding, while onClick serves any view that has this activity as
 * its listener; both finish the activity.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.app.BaseActivity;
import com.melnovio.cleaner.R;
import com.gyf.immersionbar.ImmersionBar;

public class PermissionGuideActivity extends BaseActivity implements View.OnClickListener {


    public ImageView ivClose;
    public LottieAnimationView lottieSz;
    public RelativeLayout rlGuideContent;
    public View statusBarView;
    public View viewHelp;

    /**
     * Does nothing while statusBarView is null, which is the case until ButterKnife.bind has
     * filled it.
     */
    public final void setupStatusBar() {
        if (null != statusBarView) {
            ImmersionBar.setStatusBarView(this, new View[]{statusBarView});
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 处理横竖屏切换状态栏跟着变的效果
        setupStatusBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide);
        setupStatusBar();
        ButterKnife.bind(this);
        setupStatusBar();
        ImmersionBar.with(this).init();
        // Images for the animation are read from the guide_sz assets folder, and infinite RESTART
        // repeats replay it from the first frame until onDestroy cancels it.
        lottieSz.setImageAssetsFolder("guide_sz");
        lottieSz.setAnimation("guide_sz.json");
        lottieSz.setRepeatMode(ValueAnimator.RESTART);
        lottieSz.setRepeatCount(ValueAnimator.INFINITE);
        lottieSz.playAnimation();
    }

    @Override
    public void onDestroy() {
        lottieSz.cancelAnimation();
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewClicked(View view) {
        finish();
    }
}
