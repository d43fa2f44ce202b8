/*
 * Guide screen that plays a looping Lottie animation and closes on any click routed to onClick. It
 * has no presenters, and its lottieGuide field is assigned by FloatGuideActivity_ViewBinding.
 * FloatPermissionDialogActivity opens it shortly after opening the permission page.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;

public class FloatGuideActivity
  extends BaseMvpActivity
{
  public LottieAnimationView lottieGuide;
  
  @Override
  public void createPresenters(List<Presenter> presenters) {}
  
  @Override
  public int getLayoutId()
  {
    return 2131492925;
  }
  
  @Instrumented
  public void onClick(View view)
  {
    // VdsAgent is told of the click before the activity finishes.
    VdsAgent.onClick(this, view);
    finish();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public void initViews()
  {
    this.lottieGuide.useHardwareAcceleration(true);
    this.lottieGuide.playAnimation();
    // Setting loop after playAnimation keeps the animation repeating rather than stopping after
    // one pass.
    this.lottieGuide.loop(true);
  }
}
