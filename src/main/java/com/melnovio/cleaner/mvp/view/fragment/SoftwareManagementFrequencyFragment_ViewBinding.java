/*
 * Connects SoftwareManagementFrequencyFragment's RecyclerView field to the inflated layout and
 * clears it again on unbind.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class SoftwareManagementFrequencyFragment_ViewBinding implements Unbinder {
    public SoftwareManagementFrequencyFragment target;

    @UiThread
    public SoftwareManagementFrequencyFragment_ViewBinding(SoftwareManagementFrequencyFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks software_manage_recycler or it is not a RecyclerView.
        target.softwareManageRecycler = Utils.findRequiredViewAsType(source, R.id.software_manage_recycler, "field 'softwareManageRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareManagementFrequencyFragment target = this.target;
        // A second unbind call fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, softwareManageRecycler is null in the fragment, so refreshList must not run
        // on an unbound fragment.
        target.softwareManageRecycler = null;
    }
}
