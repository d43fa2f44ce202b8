/*
 * Looks up tv_name and iv_icon in the row and stores them in the WifiListViewHolder fields that
 * its bindData writes to; unbind nulls them again.
 */
package com.melnovio.cleaner.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

public class WifiListViewHolder_ViewBinding implements Unbinder {
  public WifiListViewHolder target;

  @UiThread
  public WifiListViewHolder_ViewBinding(WifiListViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are nulled. A second unbind
    // throws because target is already null.
    WifiListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvIcon = null;
  }
}
