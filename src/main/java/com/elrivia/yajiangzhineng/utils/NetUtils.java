package com.elrivia.yajiangzhineng.utils;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Build;

/**
 * Wi-Fi helpers for the connection screens.
 */
public class NetUtils {

    /**
     * True when the Wi-Fi connection has a network id, i.e. the device is associated with a
     * configured network.
     */
    public static boolean isWifiConnected(WifiManager wifiManager) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo != null && wifiInfo.getNetworkId() != -1;
    }

    /**
     * The SSID without the surrounding quotes that WifiInfo adds to UTF-8 names.
     */
    public static String getSsidString(WifiInfo wifiInfo) {
        String ssid = wifiInfo.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 5 GHz band: 4900–5900 MHz.
     */
    public static boolean is5G(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * The raw SSID octets (public API from Android 13); orElse on older versions or when the
     * SSID is not available.
     */
    public static byte[] getRawSsidBytesOrElse(WifiInfo wifiInfo, byte[] orElse) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            WifiSsid wifiSsid = wifiInfo.getWifiSsid();
            if (wifiSsid != null) {
                return wifiSsid.getBytes();
            }
        }
        return orElse;
    }
}
