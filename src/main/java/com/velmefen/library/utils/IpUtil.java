package com.velmefen.library.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.velmefen.library.constant.NumberConstant;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 本机 IP 地址
 */
public class IpUtil {
    /**
     * The device's IPv4 address: on Wi-Fi the address Wi-Fi assigned, otherwise the first
     * non-loopback IPv4 address of any interface (the mobile data link). "" when there is none.
     */
    public static String getIp(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                int ip = wifiManager.getConnectionInfo().getIpAddress();
                if (ip != 0) {
                    return intToIp(ip);
                }
            }
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wi-Fi gives the address as a little-endian int: the lowest byte is the first number.
     */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> NumberConstant.EIGHT) & 0xFF) + "."
                + ((ip >> NumberConstant.SIXTEEN) & 0xFF) + "." + ((ip >> NumberConstant.SHIFT_24) & 0xFF);
    }
}
