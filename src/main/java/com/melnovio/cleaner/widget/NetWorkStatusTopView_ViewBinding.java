/*
 * Connects a NetWorkStatusTopView to its inflated children. The constructor looks up three text
 * views and the setting icon by id and stores them in the target's fields. It then attaches
 * debouncing click listeners to the setting icon and the Wi-Fi name area, and both listeners call
 * target.onClick. unbind undoes this exactly once: it nulls the target's fields and detaches both
 * listeners, reaching the two clickable views through fields kept for that purpose.
 */
package com.melnovio.cleaner.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetWorkStatusTopView_ViewBinding implements Unbinder {
  public NetWorkStatusTopView target;

  public View viewSetting;

  public View viewWifiName;

  @UiThread
  public NetWorkStatusTopView_ViewBinding(final NetWorkStatusTopView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the description string names the
    // field in that error.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.ns_text_status, "field 'mTvStatus'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.ns_text_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.ns_text_app_name, "field 'mTvAppName'", TextView.class);
    // Looked up once as a plain View, so that the same reference feeds the typed field, the
    // listener, and viewSetting for unbind.
    view = Utils.findRequiredView(source, R.id.ns_iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.ns_iv_setting, "field 'mIvSetting'", ImageView.class);
    viewSetting = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets no field on the target; only viewWifiName keeps it, so that unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.ns_layout_wifi_name, "method 'onClick'");
    viewWifiName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkStatusTopView target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvWifiName = null;
    target.mTvAppName = null;
    target.mIvSetting = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // target.
    viewSetting.setOnClickListener(null);
    viewSetting = null;

    viewWifiName.setOnClickListener(null);
    viewWifiName = null;
  }
}
