/*
 * Sets the icon, name and description views of a function row holder from its row view and nulls
 * them on unbind. The row passed to the constructor must contain all three ids, and unbind
 * succeeds only once.
 */
package com.melnovio.cleaner.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class MainFunctionAdapter$FunctionViewHolder_ViewBinding implements Unbinder {
  public MainFunctionAdapter$FunctionViewHolder target;

  @UiThread
  public MainFunctionAdapter$FunctionViewHolder_ViewBinding(
      MainFunctionAdapter$FunctionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type, so a layout mismatch
    // fails here instead of at first use.
    target.ivFunctionIcon = Utils.findRequiredViewAsType(source, R.id.iv_function_icon, "field 'ivFunctionIcon'", ImageView.class);
    target.tvFunctionName = Utils.findRequiredViewAsType(source, R.id.tv_function_name, "field 'tvFunctionName'", TextView.class);
    target.tvFunctionDesc = Utils.findRequiredViewAsType(source, R.id.tv_function_desc, "field 'tvFunctionDesc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainFunctionAdapter$FunctionViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a repeated unbind fail the null check.
    this.target = null;

    target.ivFunctionIcon = null;
    target.tvFunctionName = null;
    target.tvFunctionDesc = null;
  }
}
