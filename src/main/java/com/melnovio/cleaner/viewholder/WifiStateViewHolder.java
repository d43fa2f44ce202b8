/*
 * Shows one of three conditions that stop the WiFi list and offers a single action for it.
 * getWifiState checks the conditions in a fixed order, and its result is what bindState expects.
 * The click handler reads the stored state at click time, so rebinding a recycled row changes what
 * its button does.
 */
package com.melnovio.cleaner.viewholder;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.holder.BaseViewHolder;
import com.melnovio.cleaner.model.WifiExceptionEvent;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifi.WifiSupportManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The row shown instead of the nearby-WiFi list when it cannot be read: WiFi off, no location
 * permission, or location service off. Its button fixes that state; the home page handles the
 * WifiExceptionEvent it posts (0 asks for the permission, 1 opens the location settings).
 */
public class WifiStateViewHolder extends BaseViewHolder<WifiBean> {

    public static final int STATE_WIFI_OFF = 0;
    public static final int STATE_NO_PERMISSION = 1;
    public static final int STATE_LOCATION_OFF = 2;

    public TextView tvDesc;
    public TextView tvAction;
    /**
     * Defaults to 0 (STATE_WIFI_OFF) until bindState runs, so a click before binding turns WiFi
     * on.
     */
    public int state;

    public WifiStateViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
        tvDesc = itemView.findViewById(R.id.tv_state_desc);
        tvAction = itemView.findViewById(R.id.tv_state_action);
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event code is not the STATE_* value: NO_PERMISSION (1) maps to 0 and
                // LOCATION_OFF (2) maps to 1.
                if (state == STATE_WIFI_OFF) {
                    WifiSupportManager.openWifi(v.getContext());
                } else {
                    EventBus.getDefault().post(new WifiExceptionEvent(state == STATE_NO_PERMISSION ? 0 : 1));
                }
            }
        });
    }

    /**
     * -1 when the list can be shown, otherwise the first failing STATE_*.
     */
    public static int getWifiState() {
        // Order matters: with WiFi off and the permission missing the result is STATE_WIFI_OFF,
        // and the permission state shows only once WiFi is on.
        if (!WifiSupportManager.isWifiEnabled(AppContext.getContext())) {
            return STATE_WIFI_OFF;
        }
        if (PermissionHelper.isPermissionMissing(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return STATE_NO_PERMISSION;
        }
        if (!WifiSupportManager.isLocationEnabled(AppContext.getContext())) {
            return STATE_LOCATION_OFF;
        }
        return -1;
    }

    public void bindState(int state) {
        this.state = state;
        // Any value other than 0 or 1, including -1, falls through to the location-off text, so
        // bind only a STATE_* that getWifiState returned.
        if (state == STATE_WIFI_OFF) {
            tvDesc.setText("WiFi已关闭，打开后查看附近WiFi");
            tvAction.setText("打开WiFi");
        } else if (state == STATE_NO_PERMISSION) {
            tvDesc.setText("需要定位权限才能获取附近WiFi信息");
            tvAction.setText("开启权限");
        } else {
            tvDesc.setText("请开启定位服务，获取附近WiFi信息");
            tvAction.setText("开启定位");
        }
    }

    @Override
    public void bindData(WifiBean data) {
    }
}
