/*
 * Connects the six views of one installed-app row holder to the ids in its row view, and nulls
 * them on unbind. The row layout must contain every id looked up here, each with a matching view
 * type, or the constructor throws. After a successful unbind, target is null, so a second call
 * throws.
 */
package com.melnovio.cleaner.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class SoftwareManagementDateAdapter$SoftwareManaDateViewHolder_ViewBinding implements Unbinder {
  public SoftwareManagementDateAdapter.SoftwareManaDateViewHolder target;

  @UiThread
  public SoftwareManagementDateAdapter$SoftwareManaDateViewHolder_ViewBinding(
      SoftwareManagementDateAdapter.SoftwareManaDateViewHolder target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // The icon id comes from the support library's R class, not the app's, so the row's icon view
    // must carry that id.
    target.icon = Utils.findRequiredViewAsType(source, android.support.v4.R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.firstInstallTime = Utils.findRequiredViewAsType(source, R.id.firstInstallTime, "field 'firstInstallTime'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    // The lookup casts to AppCompatCheckBox, so the view with this id must be that type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SoftwareManagementDateAdapter.SoftwareManaDateViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means any later unbind fails the null check.
    this.target = null;

    target.relativeLayout = null;
    target.icon = null;
    target.name = null;
    target.firstInstallTime = null;
    target.size = null;
    target.checkBox = null;
  }
}
