/*
 * Fills in the SSID and saved password of the phone's current Wi-Fi connection and starts an
 * EsptouchAsyncTask that sends them to a device. initView registers mReceiver for network-state
 * changes, and also for location-provider changes on Android 9 and later. Each broadcast runs
 * getWifi, which refreshes connected, ssid, ssidBytes and bssid and the two text views. A Confirm
 * click then reads those fields in wifilink, so it acts only on what the last broadcast captured.
 * onProvisionSuccess closes the screen with result code 100, and onDestroy unregisters the receiver
 * that initView registered.
 */
package com.elrivia.yajiangzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.location.LocationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.asybctask.EsptouchAsyncTask;
import com.elrivia.yajiangzhineng.base.BaseActivity;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.utils.NetUtils;
import com.elrivia.yajiangzhineng.utils.ToastUtil;

public class ConnectionSetUpActivity extends BaseActivity {
    @BindView(R.id.LeftImg_iv)
    ImageView LeftImgIv;
    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImgLl;
    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.RightText_tv)
    TextView RightTextTv;
    @BindView(R.id.RightImg_iv)
    ImageView RightImgIv;
    @BindView(R.id.RightImg_ll)
    LinearLayout RightImgLl;
    @BindView(R.id.Title_Rl)
    RelativeLayout TitleRl;
    @BindView(R.id.Title_ll)
    LinearLayout TitleLl;
    @BindView(R.id.AccountNumber_et)
    TextView AccountNumberEt;
    @BindView(R.id.PassWord_et)
    EditText PassWordEt;
    @BindView(R.id.Confirm_tv)
    TextView ConfirmTv;
    private IntentFilter filter;
    private WifiManager mWifiManager;
    private WifiInfo wifiInfo;
    /**
     * Set by getWifi from the last broadcast and false until one arrives, so until then Confirm
     * only shows the connect prompt.
     */
    private boolean connected;
    private String ssid;
    /**
     * Raw SSID bytes captured by getWifi, which wifilink prefers over re-encoding the ssid string;
     * null until a connected broadcast fills it.
     */
    private byte[] ssidBytes = null;
    /**
     * WLAN的MAC地址
     */
    private String bssid = null;
    /**
     * Holds the running provisioning task so that a later Confirm click can ask it to stop before
     * a new one starts.
     */
    private EsptouchAsyncTask asyncTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_connectionsetup;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TitleTv.setText(R.string.connections_setting_up);
        RightTextTv.setVisibility(View.GONE);
        filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 如果 Android 版本大于等于 9.0，需要注册定位广播，不然拿不到 SSID
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        // Paired with unregisterReceiver in onDestroy, so the two calls must stay in step.
        registerReceiver(mReceiver, filter);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
    }

    /**
     * Ignores broadcasts without an action; a network-state change falls into the location case as
     * well, so getWifi runs twice for it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    getWifi();
                    // 继续执行下一分支
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    getWifi();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the current connection into the fields that wifilink uses. When connected, it
     * restores the saved password for that SSID into the password box. When not connected, it
     * clears the SSID box, but ssid, ssidBytes and bssid keep their previous values.
     */
    private void getWifi() {
        wifiInfo = mWifiManager.getConnectionInfo();
        connected = NetUtils.isWifiConnected(mWifiManager);
        if (connected) {
            ssid = NetUtils.getSsidString(wifiInfo);
            AccountNumberEt.setText(ssid);
            PassWordEt.setText(Constant.getWifiPassword(ssid));
            // Passes the string's bytes in the default charset as the fallback value.
            ssidBytes = NetUtils.getRawSsidBytesOrElse(wifiInfo, ssid.getBytes());
            bssid = wifiInfo.getBSSID();
        } else {
            AccountNumberEt.setText("");
            ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
        }
        // Runs whether or not Wi-Fi is connected, so with location off the long GPS toast appears
        // after every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = getSystemService(LocationManager.class);
            if (locationManager == null || !LocationManagerCompat.isLocationEnabled(locationManager)) {
                // 如果位置服务不可用，则需要提示开启 GPS，不然拿不到 SSID
                ToastUtil.ToastBelowshowLong(getString(R.string.open_gps));
            }
        }

    }

    @OnClick({R.id.LeftImg_ll, R.id.Confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
            case R.id.Confirm_tv:
                // Confirm starts provisioning only while the last broadcast reported a connection;
                // otherwise it prompts the user to connect.
                if (connected) {
                    wifilink();
                    String trim = PassWordEt.getText().toString().trim();
                    // Saves the trimmed password under the current SSID after the task starts, so
                    // getWifi can prefill it the next time this network is seen.
                    Constant.setWifiPassword(ssid, trim);
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
                }
                break;
        }
    }

    /**
     * Packs the task arguments as byte arrays in the order ssid, bssid, password, device count,
     * broadcast flag, and execute receives them in that order.
     */
    public void wifilink() {
        // Uses the raw bytes from getWifi when present; otherwise encodes the ssid field through
        // ByteUtil.
        byte[] ssid = ssidBytes == null ? ByteUtil.getBytesByString(this.ssid) : ssidBytes;
        String pwd = PassWordEt.getText().toString().trim();
        byte[] password = pwd == null ? null : ByteUtil.getBytesByString(pwd);
        byte[] bssid = TouchNetUtil.parseBssid2bytes(this.bssid);
        // The device count is sent as the text "1" encoded to bytes, which is one character byte
        // and not a binary integer.
        byte[] deviceCount = "1".getBytes();
        byte[] broadcast = {0};

        // Asks any earlier task to stop before the reference is replaced, because the field tracks
        // only one task.
        if (asyncTask != null) {
            asyncTask.cancelEsptouch();
        }
        asyncTask = new EsptouchAsyncTask(ConnectionSetUpActivity.this);
        asyncTask.execute(ssid, bssid, password, deviceCount, broadcast);
    }


    /**
     * Shows the success toast, returns result code 100 with an empty intent, and closes the
     * screen.
     */
    public void onProvisionSuccess() {
        ToastUtil.ToastBelowshow(getString(R.string.Distribution_network_success));
        setResult(100, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mReceiver);
    }
}
