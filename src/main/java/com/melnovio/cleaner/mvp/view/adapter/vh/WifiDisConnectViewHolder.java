/*
 * Row for a Wi-Fi entry that is not connected. bindData only keeps the WifiBean, and clicks come
 * in through WifiDisConnectViewHolder_ViewBinding and are routed by view id. tv_settings switches
 * the host activity to SettingsPageFragment.newInstance(true), and tv_forget calls
 * WifiSupportManager.openWifiSettings with the fragment's context.
 */
package com.melnovio.cleaner.mvp.view.adapter.vh;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.holder.BaseViewHolder;
import com.melnovio.cleaner.mvp.view.fragment.SettingsPageFragment;
import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifi.WifiSupportManager;

public class WifiDisConnectViewHolder extends BaseViewHolder<WifiBean> {

    public WifiDisConnectViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
    }

    @Override
    public void bindData(WifiBean data) {
        this.data = data;
    }


    @Instrumented
    public void onClick(View v) {
        // VdsAgent sees the click before it is routed. Ids other than the two buttons fall through
        // to default and do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_settings:
                if (activity != null) {
                    activity.switchFragment(fragment, SettingsPageFragment.newInstance(true));
                }
                break;

            case R.id.tv_forget:
                WifiSupportManager.openWifiSettings(fragment.getContext());
                break;

            default:
                break;
        }
    }

}
