/*
 * Static helpers that turn the device's Wi-Fi state into a list of addresses to scan. getLocalIp
 * and getNetmask format Wi-Fi integers, whose lowest byte is the first octet, through
 * netmaskToString. listLanIps then converts with the big-endian ipToInt and intToIp to enumerate
 * the local subnet.
 */
package com.melnovio.cleaner.wifiscan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class NetworkUtils {
    public static String defaultNetmask = "255.255.255.0";

    /**
     * 获取本机所在私有网络的所有局域网ip地址
     *
     * @param localIP 本机局域网ip
     * @param mask    本机局域网ip所在的子网掩码
     * @return 所有局域网ip地址
     */
    public static ArrayList<String> listLanIps(String localIP, String mask) {
        ArrayList<String> ips = new ArrayList<String>();
        boolean validMask = !Integer.toBinaryString(~ipToInt(mask)).contains("0");
        if (!validMask) {
            System.out.println("getAllLanIpAddress failed, mask is not valid");
            return ips;
        }

        String[] maskStr = mask.split("\\.");

        // 只使用子网掩码的最后一段
        int maskInt = ipToInt("255.255.255." + maskStr[maskStr.length - 1]);
        int ipAddressInt = ipToInt(localIP) & maskInt;
        int rangeNum = ~maskInt;
        // 去除子网号和广播地址
        for (int i = 1; i < rangeNum; i++) {
            ips.add(intToIp(ipAddressInt + i));
        }
        return ips;
    }

    /**
     * int to ip
     *
     * @param num num
     * @return ip
     */
    public static String intToIp(int num) {
        // The highest byte is the first octet; masking with 0xFF undoes the sign of the byte cast,
        // so 0xC0A80101 gives 192.168.1.1.
        byte[] byteIp = new byte[4];
        byteIp[0] = (byte) ((num & 0xFF000000) >> 24);
        byteIp[1] = (byte) ((num & 0x00FF0000) >> 16);
        byteIp[2] = (byte) ((num & 0x0000FF00) >> 8);
        byteIp[3] = (byte) (num & 0x000000FF);

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < byteIp.length; i++) {
            sb.append(byteIp[i] & 0x000000FF);

            if (i < byteIp.length - 1) {
                sb.append('.');
            }
        }
        return sb.toString();
    }

    public static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        return wInfo.getMacAddress();

    }

    public static String getNetmask(Context context) {
        WifiManager wifimanage = (WifiManager) context.getSystemService(Context
                .WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifimanage.getDhcpInfo();
        // No DHCP info or a zero netmask falls back to 255.255.255.0.
        if (dhcpInfo == null || dhcpInfo.netmask == 0) {
            return defaultNetmask;
        }
        return netmaskToString(dhcpInfo.netmask);
    }

    public static String netmaskToString(int ipAddress) {
        if (ipAddress == 0) {
            return "";
        }
        int a = ipAddress & 0xff;
        int b = (ipAddress >> 8) & 0xff;
        int c = (ipAddress >> 16) & 0xff;
        int d = (ipAddress >> 24) & 0xff;
        return a + "." + b + "." + c + "." + d;
    }

    /**
     * Input without exactly four parts gives 0, a non-numeric part throws NumberFormatException,
     * and a part above 255 keeps only its low eight bits, so 256 counts as 0.
     */
    public static int ipToInt(String addr) {
        String[] addrArray = addr.split("\\.");

        if (addrArray.length != 4)
            return 0;

        byte[] num = new byte[addrArray.length];
        for (int i = 0; i < num.length; i++) {
            num[i] = (byte) Integer.parseInt(addrArray[i]);
        }

        int result = num[3] & 0xFF;
        result |= ((num[2] << 8) & 0xFF00);
        result |= ((num[1] << 16) & 0xFF0000);
        result |= ((num[0] << 24) & 0xFF000000);
        return result;
    }


    /**
     * @return 返回本机的IP地址
     */

    public static String getLocalIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off, the first non-loopback address of the first interface is returned and
        // may be IPv6; null means none was found or the lookup failed.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wInfo = wifiManager.getConnectionInfo();
            int ip = wInfo.getIpAddress();
            return NetworkUtils.netmaskToString(ip);
        } else {
            try {
                // 只查看第一个网络接口
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                if (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }
        }
        Log.i("MyTag", "------getLocalIPAddress---" + null);
        return null;
    }
}
