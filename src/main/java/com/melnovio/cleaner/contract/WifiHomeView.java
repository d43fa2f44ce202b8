/*
 * View contract for the WiFi home page, which also reports where it sits in the main screen's
 * pager and tabs.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifimodel.MvpView;

import java.util.List;

/**
 * The WiFi home page: WifiListPresenter hands it the nearby networks.
 */
public interface WifiHomeView extends MvpView {
    void updateWifiList(List<WifiBean> wifiList);

    /**
     * The page's index in MainActivity's pager.
     */
    int getWifiIndex();

    /**
     * The tab the page belongs to.
     */
    int getFunctionIndex();
}
