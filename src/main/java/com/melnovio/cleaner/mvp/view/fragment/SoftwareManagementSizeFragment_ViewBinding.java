/*
 * Binds SoftwareManagementSizeFragment's RecyclerView field to the layout view and clears it on
 * unbind.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class SoftwareManagementSizeFragment_ViewBinding implements Unbinder {
    public SoftwareManagementSizeFragment target;

    @UiThread
    public SoftwareManagementSizeFragment_ViewBinding(SoftwareManagementSizeFragment target, View source) {
        this.target = target;

        // Throws if software_manage_recycler is absent from the layout or is not a RecyclerView.
        target.softwareManageRecycler = Utils.findRequiredViewAsType(source, R.id.software_manage_recycler, "field 'softwareManageRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareManagementSizeFragment target = this.target;
        // Calling unbind twice throws here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Leaves the fragment's recycler field null, so any later refreshList on it would fail.
        target.softwareManageRecycler = null;
    }
}
