/*
 * Plain holder for one network, with public fields and matching getters and setters. It computes
 * nothing: callers fill the name, level, RSSI, state and capabilities themselves. Because it is
 * Serializable, any field added later must be serializable too, or putting it in a Bundle fails.
 */
package com.melnovio.cleaner.wifi;

import java.io.Serializable;

/**
 * One WiFi network as the home list and the detail page show it. Put into Bundles, so it is
 * Serializable.
 */
public class WifiBean implements Serializable {

    /**
     * The SSID as callers supply it; nothing here strips quotes.
     */
    public String wifiName;

    /**
     * Signal level 1..4 (the list icons are indexed by level - 1).
     */
    public int level;

    /**
     * Signal strength (RSSI) in dBm.
     */
    public int levelValue;

    /**
     * "已连接" or "未连接".
     */
    public String state;

    /**
     * The capabilities string of the scan result, e.g. "[WPA2-PSK-CCMP][ESS]".
     */
    public String capabilities;

    /**
     * Kept as text, so a unit such as Mbps can stay with the number, or the value can be empty.
     */
    public String linkSpeed;

    /**
     * Free text; no format is enforced here.
     */
    public String idAddress;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    /**
     * Null fields print as the word null inside the quotes, e.g. wifiName='null', level=0 for an
     * empty bean.
     */
    @Override
    public String toString() {
        return "WifiBean{wifiName='" + wifiName + "', level=" + level + ", levelValue=" + levelValue
                + ", state='" + state + "', capabilities='" + capabilities + "', linkSpeed='" + linkSpeed
                + "', idAddress='" + idAddress + "'}";
    }
}
