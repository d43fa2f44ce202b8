/*
 * Binds the RecyclerView of the list page to SoftwareManagementElecQuanFragment. unbind clears the
 * field and the target, and throws if called twice.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class SoftwareManagementElecQuanFragment_ViewBinding implements Unbinder {
  public SoftwareManagementElecQuanFragment target;

  @UiThread
  public SoftwareManagementElecQuanFragment_ViewBinding(SoftwareManagementElecQuanFragment target,
      View source) {
    this.target = target;

    // Same id and layout as the install-date page; the lookup fails at bind time if the view is
    // absent or is not a RecyclerView.
    target.softwareManageRecycler = Utils.findRequiredViewAsType(source, R.id.software_manage_recycler, "field 'softwareManageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareManagementElecQuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softwareManageRecycler = null;
  }
}
