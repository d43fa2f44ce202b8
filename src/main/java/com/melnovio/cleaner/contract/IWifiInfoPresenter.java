/*
 * Presenter contract that fetches the current WiFi name for its view.
 */
package com.melnovio.cleaner.contract;

public interface IWifiInfoPresenter {
    void loadWifiName();
}
