/*
 * Fills the IP address and manufacturer fields of a connected-device row holder from its row view,
 * and clears them again on unbind. The constructor must run with the row view before the holder's
 * bind reads those fields, and unbind can succeed only once.
 */
package com.melnovio.cleaner.mvp.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class ConnectedDeviceAdapter$ConnectedDeviceViewHolder_ViewBinding implements Unbinder {
  public ConnectedDeviceAdapter.ConnectedDeviceViewHolder target;

  @UiThread
  public ConnectedDeviceAdapter$ConnectedDeviceViewHolder_ViewBinding(
      ConnectedDeviceAdapter.ConnectedDeviceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not a
    // TextView, and names the field in its message.
    target.mTvIpAddress = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'mTvIpAddress'", TextView.class);
    target.mTvManufacturer = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mTvManufacturer'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ConnectedDeviceAdapter.ConnectedDeviceViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a second unbind hits the null check and throws.
    this.target = null;

    target.mTvIpAddress = null;
    target.mTvManufacturer = null;
  }
}
