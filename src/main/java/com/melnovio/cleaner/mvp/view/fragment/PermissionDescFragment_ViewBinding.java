/*
 * Wires PermissionDescFragment's tv_cancel and llayout_confirm to its onViewClicked. Each view is
 * kept here so unbind can remove its listener; no view fields on the fragment are filled.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionDescFragment_ViewBinding implements Unbinder {
  public PermissionDescFragment target;

  public View cancelView;
  public View confirmView;

  @UiThread
  public PermissionDescFragment_ViewBinding(final PermissionDescFragment target, View source) {
    this.target = target;

    View view;
    // Only a method is bound, so the description names onViewClicked for the error thrown if
    // tv_cancel is absent.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the fragment that the anonymous listeners captured.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
