/*
 * Binds the two buttons of WifiDisConnectViewHolder. Both tv_forget and tv_settings get a
 * DebouncingOnClickListener that forwards to the holder's onClick, and the views are kept in
 * fields so unbind can detach those listeners.
 */
package com.melnovio.cleaner.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiDisConnectViewHolder_ViewBinding implements Unbinder {
  public WifiDisConnectViewHolder target;

  public View forgetView;

  public View settingsView;

  @UiThread
  public WifiDisConnectViewHolder_ViewBinding(final WifiDisConnectViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the row layout lacks the id, and its message names the onClick
    // method the view was looked up for.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    forgetView.setOnClickListener(null);
    forgetView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
