/*
 * Connects WifiHomeFragment to its layout by looking up sixteen required views by id and assigning
 * them to the fragment's fields. Some are cast to their concrete widget type and some are kept as
 * plain views. No listeners are attached, so unbind only checks that the binding is still live and
 * then nulls the same sixteen fields.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melnovio.cleaner.R;
import butterknife.internal.Utils;

/**
 * WiFi首页
 */
public class WifiHomeFragment_ViewBinding implements Unbinder {
    public WifiHomeFragment target;

    @UiThread
    public WifiHomeFragment_ViewBinding(WifiHomeFragment target, View source) {
        this.target = target;
        // Each lookup throws if its id is absent from source, so the constructor either fills
        // every field or fails.
        target.rvWiFiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'rvWiFiList'", RecyclerView.class);
        target.ctlContainer = Utils.findRequiredViewAsType(source, R.id.ctl_container, "field 'ctlContainer'", ConstraintLayout.class);
        // Views fetched without a type are kept as plain View, so their widget class is not
        // checked here.
        target.iv_top_icon = Utils.findRequiredView(source, R.id.iv_top_icon, "field 'iv_top_icon'");
        target.rvFunctionList = Utils.findRequiredViewAsType(source, R.id.rv_function_list, "field 'rvFunctionList'", RecyclerView.class);
        target.iv_setting = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting'");
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
        target.tvAcce = Utils.findRequiredViewAsType(source, R.id.tv_acce, "field 'tvAcce'", TextView.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        target.llTab1 = Utils.findRequiredView(source, R.id.ll_tab_1, "field 'llTab1'");
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'vLine1'");
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tvTab1'", TextView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tvTab2'", TextView.class);
        target.llTab2 = Utils.findRequiredView(source, R.id.ll_tab_2, "field 'llTab2'");
        target.vLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'vLine2'");
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiHomeFragment target = this.target;
        // Throws on a second call, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to the inflated views.
        target.rvWiFiList = null;
        target.ctlContainer = null;
        target.iv_top_icon = null;
        target.rvFunctionList = null;
        target.iv_setting = null;
        target.tvStatus = null;
        target.tvWifiName = null;
        target.tvAcce = null;
        target.llTab = null;
        target.llTab1 = null;
        target.vLine1 = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.llTab2 = null;
        target.vLine2 = null;
        target.mSwipeLayout = null;
    }
}
