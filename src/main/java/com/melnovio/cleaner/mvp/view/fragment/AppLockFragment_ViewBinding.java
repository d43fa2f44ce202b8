/*
 * Connects AppLockFragment to its inflated layout. It looks up views by id into the fragment's
 * public fields and routes four clicks to the fragment's handlers. Each click goes through a
 * Butter Knife DebouncingOnClickListener, which drops rapid repeat taps. The constructor needs a
 * view tree that holds every listed id, because findRequiredView fails on a missing one. unbind
 * reverses all of this: it nulls the fragment's fields and detaches the four listeners.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppLockFragment_ViewBinding implements Unbinder {
  public AppLockFragment target;

  /**
   * The four views are held here only so unbind can remove their click listeners.
   */
  public View checkAllView;

  public View closeAppLockView;

  public View backView;

  public View settingView;

  @UiThread
  public AppLockFragment_ViewBinding(final AppLockFragment target, View source) {
    this.target = target;

    View view;
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
    // The layout_root view is stored as mScrollView; showApps makes it visible once data arrives.
    target.mScrollView = Utils.findRequiredView(source, R.id.layout_root, "field 'mScrollView'");
    // iv_check_all is both a field on the fragment and a click target, so it is cast to ImageView
    // and also wired to onCheckAllClick.
    view = Utils.findRequiredView(source, R.id.iv_check_all, "field 'mIvCheckAll' and method 'onCheckAllClick'");
    target.mIvCheckAll = Utils.castView(view, R.id.iv_check_all, "field 'mIvCheckAll'", ImageView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckAllClick();
      }
    });
    // The close panel view is the fragment's mViewCloseAppLock and also the button that starts
    // closing the app lock.
    view = Utils.findRequiredView(source, R.id.layout_close_app_lock, "field 'mViewCloseAppLock' and method 'onCloseAppLockClick'");
    target.mViewCloseAppLock = view;
    closeAppLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseAppLockClick();
      }
    });
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    // title_back and title_right get no fragment field; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mIvCheckAll = null;
    target.mViewCloseAppLock = null;
    target.mMaskView = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the fragment.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    closeAppLockView.setOnClickListener(null);
    closeAppLockView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
