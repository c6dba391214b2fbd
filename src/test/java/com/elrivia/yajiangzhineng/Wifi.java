package com.elrivia.yajiangzhineng;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The host's part: the Wi-Fi state a phone would report, with location on, and its broadcast. */
public final class Wifi {
    private Wifi() {
    }

    /** Connected to ssid (bssid, frequency in MHz); null ssid means not connected. */
    public static void set(String ssid, String bssid, int frequency) {
        Context ctx = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID(bssid);
            shadowOf(info).setNetworkId(1);
            shadowOf(info).setFrequency(frequency);
        }
        shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        ctx.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void connect() {
        set("HomeNet", "aa:bb:cc:dd:ee:ff", 2437);
    }
}
