/*
 * Binds FloatPermissionDialogActivity's views: looks up the positive button, title and close view
 * by id in the source view, and assigns them to the activity's fields. Clicks on the positive
 * button go to jumpPermissionMonitorPage and clicks on the close view go to finishDialog. The
 * binder keeps its own references to the two clickable views, so unbind can remove their listeners
 * as well as null the activity fields.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FloatPermissionDialogActivity_ViewBinding
  implements Unbinder
{
  public FloatPermissionDialogActivity target;
  public View closeView;
  public View positiveView;
  
  @UiThread
  public FloatPermissionDialogActivity_ViewBinding(final FloatPermissionDialogActivity target, View source)
  {
    this.target = target;
    View view = Utils.findRequiredView(source, 2131297093, "field 'tvPositive' and method 'jumpPermissionMonitorPage'");
    target.tvPositive = Utils.castView(view, 2131297093, "field 'tvPositive'", TextView.class);
    this.positiveView = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's
    // debounce resets, so a quick double tap opens the permission page once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.jumpPermissionMonitorPage(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131297130, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131296513, "field 'mCloseView' and method 'finishDialog'");
    target.mCloseView = view;
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.finishDialog(v);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    FloatPermissionDialogActivity target = this.target;
    // Throws on a second call, so unbind must run only once per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tvPositive = null;
    target.tvTitle = null;
    target.mCloseView = null;
    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // it.
    this.positiveView.setOnClickListener(null);
    this.positiveView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
