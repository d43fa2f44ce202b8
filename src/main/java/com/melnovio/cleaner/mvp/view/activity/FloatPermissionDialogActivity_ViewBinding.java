package com.melnovio.cleaner.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires tvPositive, tvTitle and mCloseView plus their click handlers. It keeps the clickable views
 * so unbind() can detach their listeners.
 */
public class FloatPermissionDialogActivity_ViewBinding
  implements Unbinder
{
  public FloatPermissionDialogActivity target;
  public View closeView;
  public View positiveView;
  
  @UiThread
  public FloatPermissionDialogActivity_ViewBinding(final FloatPermissionDialogActivity paramFloatPermissionDialogActivity, View paramView)
  {
    this.target = paramFloatPermissionDialogActivity;
    // The same view fills tvPositive and triggers jumpPermissionMonitorPage.
    View localView = Utils.findRequiredView(paramView, 2131297093, "field 'tvPositive' and method 'jumpPermissionMonitorPage'");
    paramFloatPermissionDialogActivity.tvPositive = Utils.castView(localView, 2131297093, "field 'tvPositive'", TextView.class);
    this.positiveView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramFloatPermissionDialogActivity.jumpPermissionMonitorPage(paramAnonymousView);
      }
    });
    // Must be looked up before paramView is reassigned to the close view below.
    paramFloatPermissionDialogActivity.tvTitle = Utils.findRequiredViewAsType(paramView, 2131297130, "field 'tvTitle'", TextView.class);
    paramView = Utils.findRequiredView(paramView, 2131296513, "field 'mCloseView' and method 'finishDialog'");
    paramFloatPermissionDialogActivity.mCloseView = paramView;
    this.closeView = paramView;
    paramView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        paramFloatPermissionDialogActivity.finishDialog(paramAnonymousView);
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    FloatPermissionDialogActivity localFloatPermissionDialogActivity = this.target;
    // A second unbind() throws, because target is already null.
    if (localFloatPermissionDialogActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localFloatPermissionDialogActivity.tvPositive = null;
    localFloatPermissionDialogActivity.tvTitle = null;
    localFloatPermissionDialogActivity.mCloseView = null;
    // Detaches the listeners, which hold the activity, before dropping the views.
    this.positiveView.setOnClickListener(null);
    this.positiveView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
