/*
 * Reads the kernel ARP table through a shell command and returns, in the order of the given IP
 * list, an IP/MAC record for each listed address found there, plus this device's own address when
 * the table yielded any entry.
 */
package com.melnovio.cleaner.wifiscan;

import android.content.Context;

import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.permission.ShellCommand;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ArpTableParser {

    public static ArrayList<WifiDeviceInfo> parseArpTable(Context context, ArrayList<String> ips) {
        Logger2.debug("AsyncArpInfoParser", "===> getArp");
        String strResult = ShellCommand.executeCommand("cat /proc/net/arp", false).output;
        ArrayList<WifiDeviceInfo> arpList = new ArrayList<WifiDeviceInfo>();
        Map<String, String> ipMacMap = new HashMap<String, String>();
        // Null or empty command output yields an empty list.
        if (strResult != null && !strResult.equals("")) {
            String[] lines = strResult.split("\n");

            if (lines != null && lines.length != 0) {
                int size = lines.length;
                Logger2.debug("arp table size", "===> " + (size + ""));
                for(int i = 0; i < lines.length; i++) {
                    try {
                        String[] pos = lines[i].split("0x");
                        if (pos != null && pos.length > 0) {
                            String ipAddress = pos[0].trim();
                            int start = lines[i].indexOf(":");
                            int end = lines[i].lastIndexOf(":");
                            if (start > 2 && lines[i].length() > end + 3) {
                                String macAddress = lines[i].substring(start - 2, end + 3);
                                if (macAddress != null && !macAddress.equals("00:00:00:00:00:00")) {
                                    ipMacMap.put(ipAddress, macAddress);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (ipMacMap.size() > 0) {
                    String localIP = NetworkUtils.getLocalIp(context);
                    String localMac = NetworkUtils.getWifiMac(context);
                    ipMacMap.put(localIP, localMac);
                }
                // An address listed twice in ips yields two records.
                for (String tmp : ips) {
                    if (ipMacMap.containsKey(tmp)) {
                        arpList.add(new WifiDeviceInfo(tmp, ipMacMap.get(tmp), "", 0, ""));
                    }
                }
                Logger2.debug("AsyncArpInfoParser", "===> getArp6");
            }
        }
        return arpList;
    }
}
