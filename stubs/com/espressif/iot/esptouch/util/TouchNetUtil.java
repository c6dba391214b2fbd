/*
 * Stand-in for EspTouch's com.espressif.iot.esptouch.util.TouchNetUtil (that library is not served
 * by any registry here). Only the member the app calls.
 */
package com.espressif.iot.esptouch.util;

public class TouchNetUtil {

    /**
     * Parses a BSSID in the form "aa:bb:cc:dd:ee:ff" (as WifiInfo.getBSSID() reports it) into its
     * 6 bytes.
     */
    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
