package com.elrivia.yajiangzhineng.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.location.LocationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.adapter.AddEquipmentAdapter;
import com.elrivia.yajiangzhineng.base.BaseActivity;
import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.bean.Frame;
import com.elrivia.yajiangzhineng.bean.UpdateBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.dialog.BaseDialog.Builder;
import com.elrivia.yajiangzhineng.netty.NettyUdpClient;
import com.elrivia.yajiangzhineng.netty.UdpReceiverMsg;
import com.elrivia.yajiangzhineng.utils.DataConversionUtil;
import com.elrivia.yajiangzhineng.utils.FileUtil;
import com.elrivia.yajiangzhineng.utils.LogUtil;
import com.elrivia.yajiangzhineng.utils.NetUtils;
import com.elrivia.yajiangzhineng.utils.SPTool;
import com.elrivia.yajiangzhineng.utils.SimplePaddingDecoration;
import com.elrivia.yajiangzhineng.utils.ToastUtil;
import com.elrivia.yajiangzhineng.utils.Util;
import com.elrivia.yajiangzhineng.utils.countdown.CountDownInter;
import com.elrivia.yajiangzhineng.utils.countdown.CountDownUtil;
import com.elrivia.yajiangzhineng.view.customview.VerificationCodeView;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.socket.DatagramPacket;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.autosize.utils.ScreenUtils;

public class AddEquipmentActivity extends BaseActivity implements UdpReceiverMsg {
    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImgLl;
    @BindView(R.id.Refresh_iv)
    ImageView RefreshIv;
    @BindView(R.id.Title_Rl)
    RelativeLayout TitleRl;
    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.rv_add_eqiopmennt)
    RecyclerView rvAddEqiopmennt;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_password)
    Button btnPassword;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.cbtn)
    CheckBox cbtn;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.rl_add_tou)
    RelativeLayout rlAddTou;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_wifi_title)
    RelativeLayout rlWifiTitle;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    private WifiManager mWifiManager;
    private WifiInfo wifiInfo;
    private IntentFilter filter;
    private List<AddEquipmentBean> mAddEquipmentList = new ArrayList<>();
    private List<AddEquipmentBean> mAddList = new ArrayList<>();
    private AddEquipmentAdapter mAddEquipmentAdapter;
    private ExecutorService singleThreadExecutor;
    private Builder boseDialog1, boseDialogdelete;
    private NettyUdpClient udpClient;
    private List<AddEquipmentBean> mList;
    private WakeLock wakeLock;
    private String path2 = "";
    private File file;
    private String dirmware;
    private CountDownUtil countDownUtilSS, countDownJin, countDownUpgrade, countDownSj;
    private String AddressName, addAddress;
    private boolean isBecomeSilent;
    private Builder boseDialogkl;
    VerificationCodeView icv_1;
    private Builder progressdialog;
    private SeekBar sbSj;
    private int currentPackage, packetSequence;
    private String ssid;
    private String package1;
    boolean isA;
    int firmwareLength = 800;
    private int fileleng;
    int isShow = 1;
    private List<String> jmList = new ArrayList<>();
    private List<UpdateBean> updateBeanList = new ArrayList<>();
    private int function;
    private byte[] filebyte;
    private boolean connected;

    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_add_equipment;
    }

    @SuppressLint("WakelockTimeout")
    @Override
    public void initView() {
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        udpClient = new NettyUdpClient(this);
        dialogShow();
        dialogShowKouLin();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        // A saved list is restored. "Select all" is checked only if every restored device is
        // selected.
        if (!Constant.getlampsLanterns().isEmpty()) {
            List<AddEquipmentBean> addEquipmentBeans = gson.fromJson(Constant.getlampsLanterns(), new TypeToken<List<AddEquipmentBean>>() {
            }.getType());
            if (!addEquipmentBeans.isEmpty()) {
                mAddEquipmentList.addAll(addEquipmentBeans);
            }
            for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                if (!addEquipmentBean.isSelected()) {
                    isShow = 0;
                }
            }
            if (isShow == 1) {
                cbtn.setChecked(true);
                Constant.setqx(true);
            } else {
                cbtn.setChecked(false);
                Constant.setqx(false);
            }
        }
        String json = SPTool.get("json");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<UpdateBean> users = new Gson().fromJson(json, new TypeToken<List<UpdateBean>>() {
            }.getType());
            if (users != null) {
                updateBeanList = users;
            }
        }
        // A partial wake lock is held without a timeout for the life of the screen so that UDP
        // transfers keep running. It is released in onDestroy.
        PowerManager powerManager = Objects.requireNonNull((PowerManager) getSystemService(Context.POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AddEquipmentActivity.class.getName());
        wakeLock.acquire();
        rvAddEqiopmennt.setLayoutManager(new LinearLayoutManager(this));
        mAddEquipmentAdapter = new AddEquipmentAdapter(this, mAddEquipmentList, updateBeanList);
        rvAddEqiopmennt.addItemDecoration(new SimplePaddingDecoration(this, R.dimen.dp_19));
        rvAddEqiopmennt.setAdapter(mAddEquipmentAdapter);
        //注册wifi广播
        filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // From API 28, reading the SSID and frequency depends on location being enabled, so
        // location changes also refresh the Wi-Fi state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        registerReceiver(mReceiver, filter);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        dialogShow();
    }

    @Override
    public void initData() {
        mAddEquipmentAdapter.setOnItemClickLitener(new AddEquipmentAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(boolean isChecked, List<AddEquipmentBean> mCheckedBoxsLin, AddEquipmentBean item) {
                // The whole list is saved first, then the target list is rebuilt from the items
                // that are still selected. "Select all" stays checked only when none are
                // unselected.
                lampsLanterns(mCheckedBoxsLin);
                if (isChecked) {
                    udpClient.send(framing.framingData08(item.getIp(), Constant.gettargetPort()), item.getIp());
                    mAddList.clear();
                    for (AddEquipmentBean addEquipmentBean : mCheckedBoxsLin) {
                        if (!addEquipmentBean.isSelected()) {
                            isA = true;
                        } else {
                            mAddList.add(addEquipmentBean);
                        }
                    }
                    Constant.setTargetIp(gson.toJson(mAddList, new TypeToken<List<AddEquipmentBean>>() {
                    }.getType()));

                    if (isA) {
                        cbtn.setChecked(false);
                        Constant.setqx(false);
                        isA = false;
                    } else {
                        cbtn.setChecked(true);
                        Constant.setqx(true);
                        isA = false;
                    }
                } else {
                    udpClient.send(framing.framingData080(item.getIp(), Constant.gettargetPort()), item.getIp());
                    mAddList.clear();
                    for (AddEquipmentBean addEquipmentBean : mCheckedBoxsLin) {
                        if (!addEquipmentBean.isSelected()) {
                            isA = true;
                        } else {
                            mAddList.add(addEquipmentBean);
                        }
                    }
                    Constant.setTargetIp(gson.toJson(mAddList, new TypeToken<List<AddEquipmentBean>>() {
                    }.getType()));
                    if (isA) {
                        cbtn.setChecked(false);
                        Constant.setqx(false);
                        isA = false;
                    } else {
                        cbtn.setChecked(true);
                        Constant.setqx(true);
                        isA = false;
                    }
                }
                LogUtil.e("1111111111111111111111111111111", Constant.getqx() + "");
            }
        });
        mAddEquipmentAdapter.setOnLongItemClickLitener(new AddEquipmentAdapter.OnLongItemClickLitener() {
            @Override
            public void onLongItemClick(View view, int postion) {
                dialogDeleteShowsc(postion);
            }
        });
        rlWifiTitle.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                sjscdialogShow(1);
            }
        });
    }

    private void sjscdialogShow(int postion) {
        boseDialogdelete = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v = boseDialogdelete.getContentView();
        TextView tv = v.findViewById(R.id.tv);
        TextView tvNo = v.findViewById(R.id.tvNo);
        TextView tvOk = v.findViewById(R.id.tvOk);
        if (postion == 1) {
            tv.setText(R.string.sure_delete_all);
        } else {
            tv.setText(R.string.sure_update);
        }
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boseDialogdelete.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postion == 1) {
                    mAddList.clear();
                    updateBeanList.clear();
                    SPTool.put("json", new Gson().toJson(updateBeanList));
                    mAddEquipmentAdapter.removeAll();
                    Constant.removeLampsLanterns();
                    Constant.removeTargetIp();
                } else {
                    fileEmpty();
                }
                boseDialogdelete.dismiss();
            }
        });
        boseDialogdelete.show();
    }


    private void dialogDeleteShowsc(int postion) {
        boseDialogdelete = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v = boseDialogdelete.getContentView();
        TextView tv = v.findViewById(R.id.tv);
        TextView tvNo = v.findViewById(R.id.tvNo);
        TextView tvOk = v.findViewById(R.id.tvOk);
        tv.setText(R.string.sure_delete_one);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boseDialogdelete.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's address is read before the row is removed, so its upgrade record can
                // be deleted. An out-of-range position leaves the address empty.
                if (mAddEquipmentList != null && mAddEquipmentList.size() > 0) {
                    String address = "";
                    if (mAddEquipmentList.size() >= postion + 1) {
                        address = mAddEquipmentList.get(postion).getIp();
                    }
                    Iterator<UpdateBean> iterator1 = updateBeanList.iterator(); // 使用迭代器
                    while (iterator1.hasNext()) {
                        UpdateBean item = iterator1.next();
                        String address1 = item.getAddress();
                        if (address1 != null && address1.equals(address)) {
                            iterator1.remove(); // 删除匹配到的元素
                            break;
                        }
                    }
                    SPTool.put("json", new Gson().toJson(updateBeanList));
                    mAddEquipmentAdapter.removeData(postion);
                    lampsLanterns(mAddEquipmentList);
                    mAddList.clear();
                    for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                        if (addEquipmentBean.isSelected()) {
                            mAddList.add(addEquipmentBean);
                        }
                    }
                    Constant.setTargetIp(gson.toJson(mAddList, new TypeToken<List<AddEquipmentBean>>() {
                    }.getType()));
                }
                boseDialogdelete.dismiss();
            }
        });
        boseDialogdelete.show();
    }

    @OnClick({R.id.LeftImg_ll, R.id.Refresh_iv, R.id.btn_add, R.id.btn_password, R.id.btn_search, R.id.cbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
            case R.id.Refresh_iv:
                // Only selected devices are queued for upgrade. mList is the queue that update()
                // consumes.
                mList = new ArrayList<>();
                for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                    if (addEquipmentBean.isSelected()) {
                        mList.add(addEquipmentBean);
                    }
                }
                if (mList != null && mList.size() > 0) {
                    Intent intent = new Intent(AddEquipmentActivity.this, ListFileActivity.class);
                    startActivityForResult(intent, 200);
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_select_upgraded_lamps));
                }

                break;
            case R.id.btn_add:
                if (connected) {
                    jmList.clear();
                    showDialog(getString(R.string.searching));
                    connectedSs();
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
                }
                break;
            case R.id.btn_password:
                if (connected) {
                    String password = Constant.getPassword();
                    // The stored password is split into one character per cell for the code view.
                    String[] verificationFmt = new String[password.length()];
                    for (int i = 0; i < password.length(); i++) {
                        verificationFmt[i] = password.substring(i, i + 1);
                    }
                    icv_1.setText(verificationFmt);
                    boseDialogkl.show();
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
                }
                break;
            case R.id.btn_search:
                Intent intent1 = new Intent(this, ConnectionSetUpActivity.class);
                startActivityForResult(intent1, 100);
                break;
            case R.id.cbtn:
                if (cbtn.isChecked()) {
                    for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                        Log.e("TAG", "onViewClicked: >>>>>>>>>>>>全选");
                        addEquipmentBean.setSelected(true);
                    }
                    udpClient.send(framing.framingData08(Constant.HOST_ADDRESS, Constant.gettargetPort()));
                    mAddEquipmentAdapter.notifyDataSetChangedAll(true);
                    mAddList.clear();
                    mAddList.addAll(mAddEquipmentList);
                    Constant.setTargetIp(gson.toJson(mAddList, new TypeToken<List<AddEquipmentBean>>() {
                    }.getType()));
                    Constant.setqx(true);
                } else {
                    udpClient.send(framing.framingData080(Constant.HOST_ADDRESS, Constant.gettargetPort()), Constant.HOST_ADDRESS);
                    for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                        addEquipmentBean.setSelected(false);
                    }
                    mAddEquipmentAdapter.notifyDataSetChangedAll(false);
                    Constant.removeTargetIp();
                    Constant.setqx(false);
                }
                lampsLanterns(mAddEquipmentList);
                break;
        }
    }

    private void seekBarDialog(String hostAddress) {
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
        progressdialog = new Builder<>(this).setContentView(R.layout.dialog_progress);
        View v = progressdialog.getContentView();
        progressdialog.setBackgroundDimEnabled(true);
        progressdialog.setCancelable(false);
        progressdialog.setCanceledOnTouchOutside(false);
        sbSj = v.findViewById(R.id.sb_sj);
        //进度条开启
        sbSj.setMax(fileleng);
        sbSj.setProgress(0);
        progressdialog.show();
    }

    private void connectedSs() {
        if (countDownUtilSS != null) {
            countDownUtilSS.cancle();
            countDownUtilSS = null;
        }
        // Discovery broadcasts a 11 frame every 500 ms for 8 s. The searching dialog is dismissed
        // when it ends.
        countDownUtilSS = new CountDownUtil(8000, 500, new CountDownInter() {
            @Override
            public void onFinish() {
                DismissDialog();
            }

            @Override
            public void onTick(long l) {
                udpClient.send(framing.framingData11());
            }
        });
        countDownUtilSS.start();
    }

    private void dialogShowKouLin() {
        boseDialogkl = new Builder<>(this).setContentView(R.layout.dialog_set_password);
        View v1 = boseDialogkl.getContentView();
        icv_1 = v1.findViewById(R.id.icv_1);
        final TextView tvNo = v1.findViewById(R.id.tvNo);
        final TextView tvOk = v1.findViewById(R.id.tvOk);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boseDialogkl.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passwords shorter than 6 characters are rejected. Setting the password only
                // stores it; the device's reply arrives as function 24.
                if (icv_1.getInputContent().length() < 6) {
                    ToastUtil.ToastBelowshow(getString(R.string.input_six_password));
                } else {
                    Constant.setPassword(icv_1.getInputContent());
                    boseDialogkl.dismiss();
                }
            }
        });
    }

    @Override
    public void receiver(byte[] msg, final String hostAddress) {
        try {
            final Frame frame = framing.fromBytes1(msg);
            final String data = frame.getFunction();
            // Only frames whose source type is "02" are handled; everything else is dropped
            // silently.
            if (!"02".equals(frame.getSourceType())) {
                return;
            }
            // function keeps its previous value when the function string is 2 characters or fewer.
            // A short frame is then dispatched under the last code seen.
            if (data.length() > 2) {
                function = Integer.parseInt(data.substring(0, 2));
            }
            // Handlers touch views, timers and shared lists, so they run on the UI thread. The
            // data read from the frame, and its function code, are captured as final locals for
            // that reason.
            final int function = this.function;
            runOnUiThread(new Runnable() {
                public void run() {
                    switch (function) {
                        // A 14 reply ends the per-device exchange that a 12 reply started.
                        // AddressName "1" means the device was already listed. An empty addAddress
                        // means there is nothing to add.
                        case 14:
                            isBecomeSilent = false;
                            if ("1".equals(AddressName)) {
                                if (countDownJin != null) {
                                    countDownJin.cancle();
                                    countDownJin = null;
                                }
                                connectedSs();
                                AddressName = "";
                            } else if ("".equals(addAddress)) {
                                return;
                            } else {
                                // A newly added device starts unselected, so "select all" is
                                // unchecked to keep it matching the list.
                                AddEquipmentBean addEquipmentBean = new AddEquipmentBean(false, AddressName, addAddress);
                                mAddEquipmentAdapter.addItem(addEquipmentBean);
                                AddressName = "";
                                addAddress = "";
                                //在列表中就去掉全选
                                cbtn.setChecked(false);
                                Constant.setqx(false);
                                if (countDownJin != null) {
                                    countDownJin.cancle();
                                    countDownJin = null;
                                }
                                connectedSs();
                            }
                            break;
                        case 24:
                            if (data.length() >= 8) {
                                // The result code is everything from character 6 onward, and only
                                // exactly "00" counts as success.
                                String substring = data.substring(6, data.length());
                                if ("00".equals(substring)) {
                                    ToastUtil.ToastBelowshow(getString(R.string.Password_set_successfull));
                                } else {
                                    ToastUtil.ToastBelowshow(getString(R.string.Password_set_fail));
                                }
                            }
                            break;
                        case 16://固件升级应答
                            if (data.length() < 8) {
                                return;
                            }
                            // Only the two characters at positions 6–7 matter. "00" allows the
                            // upgrade, "01" refuses it because of the version, and "02" refuses it
                            // because the firmware is too long. Any other code leaves the
                            // handshake timer running until it times out.
                            String substring = data.substring(6);
                            String result2 = substring.substring(0, 2);
                            if ("00".equals(result2)) {//允许升级
                                if (countDownUpgrade != null) {
                                    countDownUpgrade.cancle();
                                    countDownUpgrade = null;
                                }
                                //打开进度条弹框
                                seekBarDialog(hostAddress);
                                java.io.File f = new java.io.File(path2);
                                currentPackage = 0;
                                LogUtil.e("帧", currentPackage + "");
                                filebyte = FileUtil.readFile(f);
                                Log.e("TAG", "run: >>>>>>>>>>>>>" + DataConversionUtil.bytesToHexString(filebyte));
                                // Total packet count is length / firmwareLength + 1, so with
                                // 800-byte packets a 2000-byte file gives 3 packets (800, 800,
                                // 400). A file that is an exact multiple, e.g. 1600 bytes, still
                                // gives 3, and the last one then has 0 bytes.
                                fileleng = (filebyte.length / firmwareLength) + 1;
                                Log.e("TAG", "run:总包数== >>>>>>>>>>>>>>>" + fileleng);
                                sbSj.setMax(fileleng);
                                // Packet 0 holds the whole file when it is shorter than
                                // firmwareLength. Otherwise it holds exactly firmwareLength bytes
                                // taken from offset 0.
                                byte[] dest = filebyte.length >=firmwareLength ? new byte[firmwareLength] : new byte[filebyte.length];
                                System.arraycopy(filebyte, currentPackage * firmwareLength, dest, 0, dest.length);
                                SystemClock.sleep(50);
                                if (countDownSj != null) {
                                    countDownSj.cancle();
                                    countDownSj = null;
                                }
                                // Packet 0 is resent every second until a 18 reply cancels this
                                // countdown. After 3 s without a reply the device is marked as
                                // failed (type 2) and the queue moves to the next device.
                                countDownSj = new CountDownUtil(3 * 1000, 1000, new CountDownInter() {
                                    @Override
                                    public void onFinish() {
                                        if (progressdialog != null) {
                                            progressdialog.dismiss();
                                        }
                                        ToastUtil.ToastBelowshow(getString(R.string.upgrade_failed));
                                        versionUpdate(2, hostAddress);
                                    }

                                    @Override
                                    public void onTick(long l) {
                                        // The fields are total packets, packet index, byte offset
                                        // (index * firmwareLength), payload length and payload.
                                        // The datagram goes straight to port 8181 rather than
                                        // through the configured target port.
                                        ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(fileleng), String.valueOf(currentPackage), String.valueOf(currentPackage * firmwareLength), String.valueOf(dest.length), dest));
                                        udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                                    }
                                });
                                countDownSj.start();
                            } else if ("01".equals(result2)) {//不允许升级版本>=当前固件版本
                                ToastUtil.ToastBelowshow(getString(R.string.than_device_version));
                                if (countDownUpgrade != null) {
                                    countDownUpgrade.cancle();
                                    countDownUpgrade = null;
                                }
                                versionUpdate(2, hostAddress);
                            } else if ("02".equals(result2)) {//不允许升级固件太长
                                if (countDownUpgrade != null) {
                                    countDownUpgrade.cancle();
                                    countDownUpgrade = null;
                                }
                                ToastUtil.ToastBelowshow(getString(R.string.Firmware_long_fail));
                                versionUpdate(2, hostAddress);
                            }

                            break;
                        case 18://固件升级
                            Log.e("TAG", "run: >>>>>>>>>>>>>>>>>固件升级应答=" + data);
                            if (data.length() < 8) {
                                return;
                            }
                            String substring1 = data.substring(6);
                            String result = substring1.substring(0, 2);
                            Log.e("TAG", "run: >>>>>>>>>>>>>>>固件升级应答" + result);
                            if ("00".equals(result)) {
                                packetSequence = 0;
                                // An "00" reply acknowledges the current packet. The index
                                // advances and the retry counter resets before the next packet's
                                // resend loop starts.
                                currentPackage++;
                                if (countDownSj != null) {
                                    countDownSj.cancle();
                                    countDownSj = null;
                                }
                                SystemClock.sleep(50);
                                // The next packet is resent every 500 ms until the device answers.
                                // After 2 s of silence the upgrade is abandoned for this host.
                                countDownSj = new CountDownUtil(2 * 1000, 500, new CountDownInter() {
                                    @Override
                                    public void onFinish() {
                                        if (progressdialog != null) {
                                            progressdialog.dismiss();
                                        }
                                        ToastUtil.ToastBelowshow(getString(R.string.Device_responding));
                                        versionUpdate(2, hostAddress);
                                    }

                                    @Override
                                    public void onTick(long l) {
                                        sbSj.setProgress(currentPackage);
                                        LogUtil.e("帧>>>>>>>>>>>", currentPackage + "");
                                        //总包数
                                        if (currentPackage < fileleng) {
                                            // The last index carries only the remainder bytes,
                                            // filebyte.length % firmwareLength. For 2000 bytes
                                            // that is packet 2, holding 400 bytes from offset
                                            // 1600.
                                            if (currentPackage == fileleng - 1) {
                                                byte[] bytes = new byte[filebyte.length % firmwareLength];
                                                System.arraycopy(filebyte, currentPackage * firmwareLength, bytes, 0, filebyte.length % firmwareLength);
                                                ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(fileleng), String.valueOf(currentPackage), String.valueOf(currentPackage * firmwareLength), String.valueOf(bytes.length), bytes));
                                                udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                                            } else {
                                                byte[] bytes = new byte[firmwareLength];
                                                System.arraycopy(filebyte, currentPackage * firmwareLength, bytes, 0, firmwareLength);
                                                ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(fileleng), String.valueOf(currentPackage), String.valueOf(currentPackage * firmwareLength), String.valueOf(firmwareLength), bytes));
                                                udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));

                                            }
                                        } else {
                                            if (filebyte != null) {
                                                udpClient.send(framing.framingData19(hostAddress, Constant.gettargetPort(), String.valueOf(filebyte.length), filebyte), hostAddress);
                                            }
                                        }
                                    }
                                });
                                countDownSj.start();
                            } else {
                                // Codes 01–03 each allow retries while packetSequence stays below
                                // 3, so at most 2 retries per packet. packetSequence is reset only
                                // by an "00" reply.
                                if ("01".equals(result)) {
                                    packetSequence++;
                                    if (packetSequence < 3) {
                                        //升级的帧序号重复
                                        currentPackage++;
                                        sendRepeatedly(hostAddress, frame, currentPackage);
                                        return;
                                    }
                                    ToastUtil.ToastBelowshow(getString(R.string.update_fail));
                                } else if ("02".equals(result)) {
                                    packetSequence++;
                                    if (packetSequence < 3) {
                                        //升级的帧序号不连续
                                        currentPackage--;
                                        sendRepeatedly(hostAddress, frame, currentPackage);
                                        return;
                                    }
                                    ToastUtil.ToastBelowshow(getString(R.string.update_fail));
                                } else if ("03".equals(result)) {
                                    packetSequence++;
                                    if (packetSequence < 3) {
                                        //升级的帧格式
                                        sendRepeatedly(hostAddress, frame, currentPackage);
                                        return;
                                    }
                                    ToastUtil.ToastBelowshow(getString(R.string.update_fail));
                                } else if ("04".equals(result)) {
                                    if (countDownSj != null) {
                                        countDownSj.cancle();
                                        countDownSj = null;
                                    }
                                    if (countDownUpgrade != null) {
                                        countDownUpgrade.cancle();
                                        countDownUpgrade = null;
                                    }
                                    SystemClock.sleep(50);
                                    countDownSj = new CountDownUtil(2 * 1000, 500, new CountDownInter() {
                                        @Override
                                        public void onFinish() {
                                            if (progressdialog != null) {
                                                progressdialog.dismiss();
                                            }
                                            ToastUtil.ToastBelowshow(getString(R.string.Device_responding));
                                            versionUpdate(2, hostAddress);
                                        }

                                        @Override
                                        public void onTick(long l) {
                                            if (filebyte != null) {
                                                udpClient.send(framing.framingData19(hostAddress, Constant.gettargetPort(), String.valueOf(filebyte.length), filebyte), hostAddress);
                                            }
                                        }
                                    });

                                    countDownSj.start();
                                    return;
                                }
                                // This is reached for any unlisted code, or once retries are used
                                // up. The device is recorded as failed and the next queued device
                                // starts.
                                if (progressdialog != null) {
                                    progressdialog.dismiss();
                                }
                                if (countDownSj != null) {
                                    countDownSj.cancle();
                                    countDownSj = null;
                                }
                                if (countDownUpgrade != null) {
                                    countDownUpgrade.cancle();
                                    countDownUpgrade = null;
                                }
                                versionUpdate(2, hostAddress);
                            }
                            break;
                        case 20://传输应答
                            if (data.length() < 8) {
                                return;
                            }
                            String substring2 = data.substring(6);
                            // Only a result of exactly "00" counts as success. Either way the
                            // device is recorded and the next one in mList is started through
                            // versionUpdate.
                            if ("00".equals(substring2)) {
                                //升级成功
                                if (progressdialog != null) {
                                    progressdialog.dismiss();
                                }
                                if (countDownSj != null) {
                                    countDownSj.cancle();
                                    countDownSj = null;
                                }
                                versionUpdate(1, hostAddress);
                            } else {
                                if (progressdialog != null) {
                                    progressdialog.dismiss();
                                }
                                if (countDownSj != null) {
                                    countDownSj.cancle();
                                    countDownSj = null;
                                }
                                versionUpdate(2, hostAddress);
                            }

                            break;
                        case 12:
                            LogUtil.d("地址", hostAddress);
                            // A discovery reply must be longer than 12 characters, because the
                            // name is taken from character 6 up to 6 characters before the end.
                            if (data.length() <= 12) {
                                return;
                            }
                            //jmList记录本次搜索中已处理过的设备地址
                            if (jmList != null && jmList.size() > 0) {
                                for (String hostAddress4 : jmList) {
                                    if (hostAddress4.equals(hostAddress)) {
                                        return;
                                    }
                                }
                            }
                            String[] Hosts = hostAddress.split("\\.");
                            // Replies are dropped only when all three conditions hold. Split
                            // address parts are compared as strings.
                            if (Hosts.length != 4 && !Hosts[0].equals("192") && !Hosts[1].equals("168")) {
                                return;
                            } else {
                                // isBecomeSilent lets only one device be handled at a time. It is
                                // cleared by a 14 reply or when the 8 s countdown ends.
                                if (isBecomeSilent) {
                                    return;
                                } else {
                                    isBecomeSilent = true;
                                    // 截取第七位到倒数第六位
                                    String substringName = data.substring(6, data.length() - 6);
                                    String resultName = DataConversionUtil.convertHexToString(substringName);
                                    if (!resultName.isEmpty()) {
                                        AddressName = resultName;
                                    } else {
                                        AddressName = "";
                                    }
                                    addAddress = hostAddress;
                                    //检测当前搜索到的设备是否再设备列表中
                                    for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                                        Log.e("TAG", "run: >>>>>>>>>11111>>>>名称型号==" + resultName + ">>>>" + addAddress);
                                        if (!TextUtils.isEmpty(addAddress)) {
                                            // A listed device matches when its stored IP equals
                                            // the sender address. On a match, addAddress is
                                            // cleared and AddressName is set to "1", so the 14
                                            // handler restarts the search instead of adding a
                                            // duplicate.
                                            if (addEquipmentBean.getIp().equals(addAddress)) {
                                                Log.e("TAG", "run: >>>>>>>>>11111////////////////>>>>名称型号==" + resultName + ">>>>" + addAddress);
                                                if (!TextUtils.isEmpty(resultName)) {
                                                    addEquipmentBean.setName(resultName);
                                                    mAddEquipmentAdapter.addItem(addEquipmentBean);
                                                }
                                                addAddress = "";
                                                AddressName = "1";
                                            }

                                        }
                                    }
                                }
                                if (countDownUtilSS != null) {
                                    countDownUtilSS.cancle();
                                    countDownUtilSS = null;
                                }
                                // Discovery broadcasting stops while the found device is sent a 13
                                // frame every 800 ms. If no 14 arrives within 8 s, the host goes
                                // into jmList so later replies from it in this search are ignored,
                                // and the search resumes.
                                countDownJin = new CountDownUtil(8 * 1000, 800, new CountDownInter() {
                                    @Override
                                    public void onFinish() {
                                        isBecomeSilent = false;
                                        jmList.add(hostAddress);
                                        connectedSs();
                                    }

                                    @Override
                                    public void onTick(long l) {
                                        udpClient.send(framing.framingData13(hostAddress, frame.getDestinationPort()), hostAddress);
                                    }
                                });

                                countDownJin.start();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * This resends one packet after a retry code. Unlike the main loop, it keeps sending the fixed
     * packageIndex. The offset field uses currentPackage, which the callers have already set equal
     * to packageIndex.
     */
    private void sendRepeatedly(String hostAddress, Frame frame, int packageIndex) {
        if (countDownSj != null) {
            countDownSj.cancle();
            countDownSj = null;
        }
        SystemClock.sleep(50);
        countDownSj = new CountDownUtil(2 * 1000, 500, new CountDownInter() {
            @Override
            public void onFinish() {
                if (progressdialog != null) {
                    progressdialog.dismiss();
                }
                ToastUtil.ToastBelowshow(getString(R.string.Device_responding));
                versionUpdate(2, hostAddress);
            }

            @Override
            public void onTick(long l) {
                sbSj.setProgress(packageIndex);
                LogUtil.e("帧>>>>>>>>>>>", packageIndex + "");
                //总包数
                if (packageIndex < fileleng) {
                    if (packageIndex == fileleng - 1) {
                        byte[] bytes = new byte[filebyte.length % firmwareLength];
                        System.arraycopy(filebyte, packageIndex * firmwareLength, bytes, 0, filebyte.length % firmwareLength);
                        ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(fileleng), String.valueOf(packageIndex), String.valueOf(currentPackage * firmwareLength), String.valueOf(bytes.length), bytes));
                        udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                    } else {
                        byte[] bytes = new byte[firmwareLength];
                        System.arraycopy(filebyte, packageIndex * firmwareLength, bytes, 0, firmwareLength);
                        ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(fileleng), String.valueOf(packageIndex), String.valueOf(currentPackage * firmwareLength), String.valueOf(firmwareLength), bytes));
                        udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                    }
                } else {
                    Log.e("TAG", "onTick: >>>>>>>>>>>>发送结束" + currentPackage);
                    if (filebyte != null) {
                        udpClient.send(framing.framingData19(hostAddress, Constant.gettargetPort(), String.valueOf(filebyte.length), filebyte), hostAddress);
                    }
                }
            }
        });
        countDownSj.start();
    }

    private void lampsLanterns(List<AddEquipmentBean> mList) {
        Constant.setlampsLanterns(gson.toJson(mList, new TypeToken<List<AddEquipmentBean>>() {
        }.getType()));
    }

    private void getWifi() {
        wifiInfo = mWifiManager.getConnectionInfo();
        connected = NetUtils.isWifiConnected(mWifiManager);
        //判断网络是否连接成功
        if (connected) {
            ssid = NetUtils.getSsidString(wifiInfo);
            tvWifiName.setText(ssid);
        } else {
            tvWifiName.setText("");
            ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
        }
        //判断wifi是不是5g
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A 5 GHz connection brings up a prompt that offers the Wi-Fi picker.
            boolean b = NetUtils.is5G(wifiInfo.getFrequency());
            if (b) {
                boseDialog1.show();
            } else {
                if (boseDialog1 != null) {
                    boseDialog1.dismiss();
                }
            }

            LocationManager locationManager = getSystemService(LocationManager.class);
            boolean enabled = false;
            if (locationManager != null) {
                enabled = LocationManagerCompat.isLocationEnabled(locationManager);
            }
            if (!enabled) {
                ToastUtil.ToastBelowshowLong(getString(R.string.open_gps));
            }
        }
    }

    private void dialogShow() {
        boseDialog1 = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v1 = boseDialog1.getContentView();
        TextView tv = v1.findViewById(R.id.tv);
        final TextView tvNo = v1.findViewById(R.id.tvNo);
        final TextView tvOk = v1.findViewById(R.id.tvOk);
        tv.setText(R.string.current_connection_5g);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boseDialog1.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Show list of available networks
                intent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 returns the chosen firmware path and asks for confirmation. Request 100
        // restarts discovery after the connection settings change.
        if (requestCode == 200 && resultCode == 200) {
            path2 = data.getStringExtra("result");
            sjscdialogShow(2);
        } else if (requestCode == 100 && resultCode == 100) {
            showDialog(getString(R.string.searching));
            connectedSs();
        }
    }


    /**
     * The selected file must end in ".yj". The four characters before the extension must be
     * numeric and are sent as the firmware version. For example, "fw1203.yj" gives "1203".
     */
    private void fileEmpty() {
        if (!path2.isEmpty()) {
            if (".yj".equals(path2.substring(path2.length() - 3))) {
                file = new File(path2);
                if (file.exists()) {
                    // Paths shorter than 6 characters are rejected. A path of exactly 6 characters
                    // still fails the substring call, which starts 7 characters from the end.
                    if (path2.length() < 6) {
                        return;
                    }
                    dirmware = path2.substring(path2.length() - 7, path2.length() - 3);
                    boolean result = Util.isNumeric(dirmware);
                    if (!result) {
                        ToastUtil.ToastBelowshow(getString(R.string.selecting_firmware_name));
                    } else {
                        update();
                    }
                }
            } else {
                ToastUtil.ToastBelowshow(getString(R.string.Please_select_upgrade_package));
            }
        } else {
            ToastUtil.ToastBelowshow(getString(R.string.file_empty));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        if (udpClient != null) {
            udpClient.destory();
        }
        if (updateBeanList.size() > 0) {
            SPTool.put("json", new Gson().toJson(updateBeanList));
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        for (CountDownUtil countDown : new CountDownUtil[]{countDownUtilSS, countDownJin, countDownUpgrade, countDownSj}) {
            if (countDown != null) {
                countDown.cancle();
            }
        }
    }

    private void sjscdialogShow(String versionNumber) {
        boseDialogdelete = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v = boseDialogdelete.getContentView();
        TextView tv = v.findViewById(R.id.tv);
        TextView tvNo = v.findViewById(R.id.tvNo);
        TextView tvOk = v.findViewById(R.id.tvOk);
        tv.setText(versionNumber);
        // This returns when the new dialog reports itself as already showing, and in that case no
        // listeners are attached.
        if (boseDialogdelete.isShowing()) {
            return;
        }
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boseDialogdelete.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boseDialogdelete.dismiss();
            }
        });
        boseDialogdelete.show();
    }

    /**
     * Devices are upgraded one at a time from the front of mList. Each finished device is removed
     * by versionUpdate, which calls back here. When mList is empty the results are saved and the
     * upgrade ends.
     */
    private void update() {
        if (mList != null && mList.size() > 0) {
            final AddEquipmentBean addEquipmentBean = mList.get(0);
            //固件升级超时
            if (countDownUpgrade != null) {
                countDownUpgrade.cancle();
                countDownUpgrade = null;
            }
            // The 15 upgrade request is sent every 2.5 s. If no 16 reply cancels this within 5 s,
            // the device is reported as not responding, marked as failed (type 2), and the queue
            // moves to the next device.
            countDownUpgrade = new CountDownUtil(5 * 1000, 2500, new CountDownInter() {
                @Override
                public void onFinish() {
                    ToastUtil.ToastBelowshow(getString(R.string.device_no_response));
                    if (mAddEquipmentAdapter != null) {
                        mAddEquipmentAdapter.notifyDataSetChanged();
                    }
                    versionUpdate(2, addEquipmentBean.getIp());
                }

                @Override
                public void onTick(long l) {
                    if (!TextUtils.isEmpty(dirmware) && file != null) {
                        udpClient.send(framing.framingData15(addEquipmentBean.getIp(), Constant.gettargetPort(), dirmware, String.valueOf(file.length())), addEquipmentBean.getIp());
                    }
                }
            });
            countDownUpgrade.start();
        } else {
            SPTool.put("json", new Gson().toJson(updateBeanList));
            //固件升级超时
            if (countDownUpgrade != null) {
                countDownUpgrade.cancle();
                countDownUpgrade = null;
            }
            if (progressdialog != null && progressdialog.isShowing()) {
                progressdialog.dismiss();
            }
            ToastUtil.ToastCentershow(getString(R.string.update_finish));
        }
    }

    /**
     * type 1 records success and type 2 failure, keyed by address. An existing entry is updated,
     * otherwise one is appended. In both cases the host leaves mList and the next upgrade starts.
     */
    private void versionUpdate(int type, String address) {
        Log.e("TAG", "versionUpdate: >>>>>>>>>>>>>>>>" + type);
        for (int i = 0; i < updateBeanList.size(); i++) {
            UpdateBean updateBean = updateBeanList.get(i);
            String address1 = updateBean.getAddress();
            if (address != null && address.equals(address1)) {
                updateBean.setType(type);
                mAddEquipmentAdapter.notifyDataSetChanged();
                if (mList != null) {
                    Iterator<AddEquipmentBean> iterator1 = mList.iterator(); // 使用迭代器
                    while (iterator1.hasNext()) {
                        AddEquipmentBean item = iterator1.next();
                        String address2 = item.getIp();
                        if (address.equals(address2)) {
                            iterator1.remove(); // 删除匹配到的元素
                        }
                    }
                }
                update();
                return;
            }
        }
        if (mList != null) {
            Iterator<AddEquipmentBean> iterator = mList.iterator(); // 使用迭代器
            while (iterator.hasNext()) {
                AddEquipmentBean item = iterator.next();
                String address1 = item.getIp();
                if (address != null && address.equals(address1)) {
                    iterator.remove(); // 删除匹配到的元素
                }
            }
        }
        UpdateBean bean = new UpdateBean();
        bean.setAddress(address);
        bean.setType(type);
        updateBeanList.add(bean);
        mAddEquipmentAdapter.notifyDataSetChanged();
        update();
    }


    //手机广播监听系统wifi的打开和关闭，wifi名称的获取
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
                    break;
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    getWifi();
                    break;
            }
        }
    };
}
