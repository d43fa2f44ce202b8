/*
 * Holds what is known about one LAN host: its IP, MAC, NetBIOS name and vendor label. The
 * five-argument constructor stores only the first three values. manufacture is filled afterwards
 * through its setter, and toString prints all four.
 */
package com.melnovio.cleaner.wifi;

import java.io.Serializable;

/**
 * A host found on the LAN. Travels to the result page and the device list inside a Bundle.
 */
public class WifiDeviceInfo implements Serializable {

    public String ip;

    public String mac;

    /**
     * The NetBIOS name of the host.
     */
    public String computer;

    /**
     * The short vendor label looked up from the MAC.
     */
    public String manufacture;

    /**
     * Leaves every field null.
     */
    public WifiDeviceInfo() {
    }

    /**
     * The ARP parser passes no name, type or description yet; nothing reads the last two.
     */
    public WifiDeviceInfo(String ip, String mac, String computer, int type, String desc) {
        // type and desc are ignored; only ip, mac and computer are kept.
        this.ip = ip;
        this.mac = mac;
        this.computer = computer;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    @Override
    public String toString() {
        return String.format("ip:%s, mac:%s, computer:%s, manufacture:%s", ip, mac, computer, manufacture);
    }
}
