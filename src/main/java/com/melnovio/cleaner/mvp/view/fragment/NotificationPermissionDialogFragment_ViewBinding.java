/*
 * Connects NotificationPermissionDialogFragment to its layout by filling its four view fields and
 * routing clicks on tv_cancel and tv_positive to the fragment's onViewClicked. Each clickable view
 * is also kept in a field here so unbind can detach its listener. unbind clears the fragment's
 * fields and those references, and it throws if called a second time.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationPermissionDialogFragment_ViewBinding implements Unbinder {
  public NotificationPermissionDialogFragment target;

  public View cancelView;
  public View positiveView;

  @UiThread
  public NotificationPermissionDialogFragment_ViewBinding(final NotificationPermissionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Finding the view and casting it as separate steps lets one view be stored in tvCancel and
    // also given a listener; a missing id or a wrong type throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores further clicks until the next frame, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTv = Utils.findRequiredViewAsType(source, R.id.ll_tv, "field 'llTv'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationPermissionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvPositive = null;
    target.llTv = null;
    target.tvTitle = null;

    // Removing the listeners releases the anonymous classes' reference to target, which they
    // captured in the constructor.
    cancelView.setOnClickListener(null);
    cancelView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
