/*
 * View contract that receives the current WiFi name to display.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

public interface IWifiInfoView extends MvpView {
    void showWifiName(String wifiName);
}
