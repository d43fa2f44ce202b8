/*
 * Binds PermissionGuideActivity's five view fields and sends clicks on iv_close and view_help to
 * onViewClicked. The two clickable views are also kept here so unbind can detach their listeners
 * after nulling the activity's fields. A second unbind call throws.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionGuideActivity_ViewBinding implements Unbinder {
  public PermissionGuideActivity target;

  public View closeView;
  public View helpView;

  @UiThread
  public PermissionGuideActivity_ViewBinding(final PermissionGuideActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so it can serve both as ivClose and as a click source;
    // a missing id or a view that is not an ImageView throws with this description.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlGuideContent = Utils.findRequiredViewAsType(source, R.id.rl_guide_content, "field 'rlGuideContent'", RelativeLayout.class);
    // statusBarView is a plain View, so no cast is needed; setupStatusBar relies on it being
    // filled.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.view_help, "field 'viewHelp' and method 'onViewClicked'");
    target.viewHelp = view;
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every field here, lottieSz included, must be found, because onCreate configures the
    // animation right after binding.
    target.lottieSz = Utils.findRequiredViewAsType(source, R.id.lottie_sz, "field 'lottieSz'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlGuideContent = null;
    target.statusBarView = null;
    target.viewHelp = null;
    target.lottieSz = null;

    // Detaching the listeners releases the activity that the anonymous listeners captured.
    closeView.setOnClickListener(null);
    closeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
