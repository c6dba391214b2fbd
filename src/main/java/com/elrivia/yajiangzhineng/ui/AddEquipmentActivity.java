/*
 * Keeps a list of devices found over UDP, tracks which are selected, and upgrades their firmware
 * one device at a time. A search repeats an 11 frame. A device's 12 reply stops it, 13 frames
 * follow until a 14 reply lists the device, and then searching resumes. Selection changes send 08
 * or 080 frames and are saved through Constant, while per-address upgrade results are saved
 * through SPTool under "json". An upgrade walks mList through a 15 request, a 16 answer, 17 data
 * packets each acknowledged by an 18 reply, a closing 19 frame and a 20 result, then versionUpdate
 * records the outcome and starts the next device. Four CountDownUtil timers drive the resends and
 * timeouts.
 */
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

/**
 * Registers itself with the NettyUdpClient as its UdpReceiverMsg, so incoming datagrams reach
 * receiver() together with the sender's address.
 */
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
    /**
     * Device rows shown by the list. The same list object is handed to the adapter, and the
     * selection flags stored in it are what lampsLanterns persists.
     */
    private List<AddEquipmentBean> mAddEquipmentList = new ArrayList<>();
    /**
     * Devices currently selected. It is rebuilt after each selection change and saved as the
     * target-IP JSON in Constant.
     */
    private List<AddEquipmentBean> mAddList = new ArrayList<>();
    private AddEquipmentAdapter mAddEquipmentAdapter;
    private ExecutorService singleThreadExecutor;
    /**
     * confirmDialog is replaced by each confirm or delete prompt, so it refers to the most
     * recently built one.
     */
    private Builder wifi5gDialog, confirmDialog;
    private NettyUdpClient udpClient;
    /**
     * Upgrade queue. It is filled with the selected devices when Refresh_iv is clicked, consumed
     * from index 0 by update(), and shrunk by versionUpdate as each device finishes.
     */
    private List<AddEquipmentBean> mList;
    private WakeLock wakeLock;
    private String firmwarePath = "";
    private File file;
    private String firmwareVersion;
    /**
     * Search rebroadcasts discovery, handshake repeats the 13 frame to one found device, upgrade
     * repeats the 15 request, and packet resends the current data or closing frame. Each timer
     * also carries the timeout for its step.
     */
    private CountDownUtil countDownSearch, countDownHandshake, countDownUpgrade, countDownPacket;
    /**
     * Handoff from the 12 handler to the 14 handler: the name and address of the device being
     * handshaken. AddressName set to "1" marks a device that is already listed.
     */
    private String AddressName, addAddress;
    /**
     * True while a found device is being handshaken. Further 12 replies are ignored until its 14
     * reply or the handshake timeout clears it.
     */
    private boolean isBecomeSilent;
    private Builder passwordDialog;
    VerificationCodeView icv_1;
    private Builder progressdialog;
    private SeekBar sbSj;
    /**
     * currentPackage is the index of the data packet being sent. retryCount counts error replies
     * for that packet and is reset by each "00" acknowledgement.
     */
    private int currentPackage, retryCount;
    private String ssid;
    private String package1;
    boolean hasUnselected;
    /**
     * Bytes of firmware carried by each full 17 data packet.
     */
    int packetSize = 800;
    /**
     * Number of 17 packets for the current image, computed when the device accepts the upgrade.
     */
    private int packetCount;
    /**
     * Stays 1 while every restored device is selected; only initView reads it.
     */
    int isShow = 1;
    /**
     * Hosts whose handshake timed out during the current search; their later 12 replies are
     * skipped. Only a search started from btn_add clears it.
     */
    private List<String> silencedHosts = new ArrayList<>();
    /**
     * Upgrade outcome per device address, shared with the adapter and persisted under "json". Type
     * 1 is recorded for a "00" 20 reply, and type 2 for every failure path.
     */
    private List<UpdateBean> updateBeanList = new ArrayList<>();
    /**
     * Function code of the most recent frame. A frame whose data is two characters or fewer leaves
     * the previous value in place.
     */
    private int function;
    /**
     * Whole firmware image, read when a device accepts the upgrade and then sliced into 17
     * packets.
     */
    private byte[] filebyte;
    /**
     * Wi-Fi connection state from the last getWifi call. Search and password setting are refused
     * while it is false.
     */
    private boolean connected;

    /**
     * Besides naming the layout, adds the keep-screen-on window flag, so the display stays lit
     * while searches and transfers run.
     */
    @Override
    public int getLayoutId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_add_equipment;
    }

    /**
     * Builds the UDP client, dialogs and list, restores saved devices and upgrade results, holds a
     * partial wake lock, and starts listening for Wi-Fi and location changes.
     */
    @SuppressLint("WakelockTimeout")
    @Override
    public void initView() {
        // Top padding equal to the status bar height keeps the title row below the status bar.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        udpClient = new NettyUdpClient(this);
        initWifi5gDialog();
        initPasswordDialog();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        // Restores the device list saved by lampsLanterns. An empty saved string skips restoring
        // and leaves the master checkbox as the layout sets it.
        if (!Constant.getlampsLanterns().isEmpty()) {
            List<AddEquipmentBean> addEquipmentBeans = gson.fromJson(Constant.getlampsLanterns(), new TypeToken<List<AddEquipmentBean>>() {
            }.getType());
            if (!addEquipmentBeans.isEmpty()) {
                mAddEquipmentList.addAll(addEquipmentBeans);
            }
            // isShow drops to 0 if any restored device is unselected. Example: three devices with
            // one unselected leave the master checkbox unchecked, while a saved but empty list
            // leaves isShow at 1 and checks it.
            for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                if (!addEquipmentBean.isSelected()) {
                    isShow = 0;
                }
            }
            if (isShow == 1) {
                cbtn.setChecked(true);
                Constant.setAllSelected(true);
            } else {
                cbtn.setChecked(false);
                Constant.setAllSelected(false);
            }
        }
        // Upgrade results written by versionUpdate, update and the delete dialogs. A null parse
        // keeps the empty list.
        String json = SPTool.get("json");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<UpdateBean> updateBeans = new Gson().fromJson(json, new TypeToken<List<UpdateBean>>() {
            }.getType());
            if (updateBeans != null) {
                updateBeanList = updateBeans;
            }
        }
        // The wake lock has no timeout and is held until onDestroy releases it, which keeps the
        // CPU running while the screen is off.
        PowerManager powerManager = Objects.requireNonNull((PowerManager) getSystemService(Context.POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AddEquipmentActivity.class.getName());
        wakeLock.acquire();
        rvAddEqiopmennt.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets both lists so each row can show its device's upgrade result alongside
        // its selection.
        mAddEquipmentAdapter = new AddEquipmentAdapter(this, mAddEquipmentList, updateBeanList);
        rvAddEqiopmennt.addItemDecoration(new SimplePaddingDecoration(this, R.dimen.dp_19));
        rvAddEqiopmennt.setAdapter(mAddEquipmentAdapter);
        //注册wifi广播
        filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // From Android 9 on, getWifi also reads the Wi-Fi band and the location state, so location
        // provider changes re-run it too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        // Every registered broadcast goes to mReceiver, which calls getWifi. The receiver stays
        // registered until onDestroy.
        registerReceiver(mReceiver, filter);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        initWifi5gDialog();
    }

    /**
     * Wires the row click, row long-press and Wi-Fi title context-menu handlers.
     */
    @Override
    public void initData() {
        // Called after a row's checkbox changes. It persists the full list, tells that device its
        // new state, then recomputes the selected list and the master checkbox. Both branches do
        // the same bookkeeping and differ only in the frame sent.
        mAddEquipmentAdapter.setOnItemClickLitener(new AddEquipmentAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(boolean isChecked, List<AddEquipmentBean> lamps, AddEquipmentBean item) {
                lampsLanterns(lamps);
                if (isChecked) {
                    // A selected device gets an 08 frame at the configured target port, sent to
                    // the row's IP.
                    udpClient.send(framing.framingData08(item.getIp(), Constant.gettargetPort()), item.getIp());
                    mAddList.clear();
                    // hasUnselected works only as a loop flag. Any unselected row sets it, and it
                    // is reset to false right after the master checkbox is updated.
                    for (AddEquipmentBean addEquipmentBean : lamps) {
                        if (!addEquipmentBean.isSelected()) {
                            hasUnselected = true;
                        } else {
                            mAddList.add(addEquipmentBean);
                        }
                    }
                    // Only selected devices are saved as the target list. For example, row A
                    // selected and row B unselected store just A and uncheck the master box.
                    Constant.setTargetIp(gson.toJson(mAddList, new TypeToken<List<AddEquipmentBean>>() {
                    }.getType()));

                    if (hasUnselected) {
                        cbtn.setChecked(false);
                        Constant.setAllSelected(false);
                        hasUnselected = false;
                    } else {
                        cbtn.setChecked(true);
                        Constant.setAllSelected(true);
                        hasUnselected = false;
                    }
                } else {
                    // A deselected device gets an 080 frame instead.
                    udpClient.send(framing.framingData080(item.getIp(), Constant.gettargetPort()), item.getIp());
                    mAddList.clear();
                    for (AddEquipmentBean addEquipmentBean : lamps) {
                        if (!addEquipmentBean.isSelected()) {
                            hasUnselected = true;
                        } else {
                            mAddList.add(addEquipmentBean);
                        }
                    }
                    Constant.setTargetIp(gson.toJson(mAddList, new TypeToken<List<AddEquipmentBean>>() {
                    }.getType()));
                    if (hasUnselected) {
                        cbtn.setChecked(false);
                        Constant.setAllSelected(false);
                        hasUnselected = false;
                    } else {
                        cbtn.setChecked(true);
                        Constant.setAllSelected(true);
                        hasUnselected = false;
                    }
                }
                LogUtil.e("1111111111111111111111111111111", Constant.isAllSelected() + "");
            }
        });
        mAddEquipmentAdapter.setOnLongItemClickLitener(new AddEquipmentAdapter.OnLongItemClickLitener() {
            @Override
            public void onLongItemClick(View view, int position) {
                showDeleteDialog(position);
            }
        });
        // Long-pressing the Wi-Fi title opens the delete-all confirmation (type 1) instead of
        // building a context menu.
        rlWifiTitle.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                showConfirmDialog(1);
            }
        });
    }

    /**
     * Type 1 confirms clearing every device and result. Any other type confirms a firmware
     * upgrade; on OK it validates the chosen file through fileEmpty, which may start the queue.
     */
    private void showConfirmDialog(int type) {
        confirmDialog = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v = confirmDialog.getContentView();
        TextView tv = v.findViewById(R.id.tv);
        TextView tvNo = v.findViewById(R.id.tvNo);
        TextView tvOk = v.findViewById(R.id.tvOk);
        if (type == 1) {
            tv.setText(R.string.sure_delete_all);
        } else {
            tv.setText(R.string.sure_update);
        }
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // Delete-all clears the selection, the upgrade results (saving an empty list)
                    // and the rows, then removes the saved device and target entries from
                    // Constant.
                    mAddList.clear();
                    updateBeanList.clear();
                    SPTool.put("json", new Gson().toJson(updateBeanList));
                    mAddEquipmentAdapter.removeAll();
                    Constant.removeLampsLanterns();
                    Constant.removeTargetIp();
                } else {
                    fileEmpty();
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * Confirms removing one row. On OK it drops that device's first stored upgrade result, removes
     * the row, and re-saves the device list and the selected target list.
     */
    private void showDeleteDialog(int position) {
        confirmDialog = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v = confirmDialog.getContentView();
        TextView tv = v.findViewById(R.id.tv);
        TextView tvNo = v.findViewById(R.id.tvNo);
        TextView tvOk = v.findViewById(R.id.tvOk);
        tv.setText(R.string.sure_delete_one);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddEquipmentList != null && mAddEquipmentList.size() > 0) {
                    String address = "";
                    // A position past the end leaves address empty, so only a result stored with
                    // an empty address can match; removeData is still called with that position.
                    if (mAddEquipmentList.size() >= position + 1) {
                        address = mAddEquipmentList.get(position).getIp();
                    }
                    // The loop stops at the first result with this address, so at most one entry
                    // is removed.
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
                    mAddEquipmentAdapter.removeData(position);
                    // Saved after removeData, so the stored list is the one shared with the
                    // adapter after the removal.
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
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * One handler for the back, upgrade, search, password, connection-setup and select-all views.
     */
    @OnClick({R.id.LeftImg_ll, R.id.Refresh_iv, R.id.btn_add, R.id.btn_password, R.id.btn_search, R.id.cbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
            case R.id.Refresh_iv:
                // Builds the upgrade queue from the selected devices before a file is chosen. The
                // request code 200 result continues in onActivityResult.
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
                    // The upgrade needs at least one selected device.
                    ToastUtil.ToastBelowshow(getString(R.string.Please_select_upgraded_lamps));
                }

                break;
            case R.id.btn_add:
                // Searching needs a Wi-Fi connection. Clearing silencedHosts lets devices that
                // timed out in an earlier search be handshaken again.
                if (connected) {
                    silencedHosts.clear();
                    showDialog(getString(R.string.searching));
                    startSearch();
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
                }
                break;
            case R.id.btn_password:
                if (connected) {
                    // Splits the stored password into single characters for the code view, e.g.
                    // "123456" becomes six one-character strings.
                    String password = Constant.getPassword();
                    String[] verificationFmt = new String[password.length()];
                    for (int i = 0; i < password.length(); i++) {
                        verificationFmt[i] = password.substring(i, i + 1);
                    }
                    icv_1.setText(verificationFmt);
                    passwordDialog.show();
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
                }
                break;
            case R.id.btn_search:
                // Request code 100; a result code of 100 starts a new search on return.
                startActivityForResult(new Intent(this, ConnectionSetUpActivity.class), 100);
                break;
            case R.id.cbtn:
                // The CheckBox has already toggled when the click arrives, so isChecked gives the
                // new state.
                if (cbtn.isChecked()) {
                    for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                        Log.e("TAG", "onViewClicked: >>>>>>>>>>>>全选");
                        addEquipmentBean.setSelected(true);
                    }
                    // Select-all sends one 08 frame to Constant.HOST_ADDRESS rather than one per
                    // device, and saves every device as the target list.
                    udpClient.send(framing.framingData08(Constant.HOST_ADDRESS, Constant.gettargetPort()));
                    mAddEquipmentAdapter.notifyDataSetChangedAll(true);
                    mAddList.clear();
                    mAddList.addAll(mAddEquipmentList);
                    Constant.setTargetIp(gson.toJson(mAddList, new TypeToken<List<AddEquipmentBean>>() {
                    }.getType()));
                    Constant.setAllSelected(true);
                } else {
                    // Deselect-all sends one 080 frame to HOST_ADDRESS and removes the target list
                    // instead of saving an empty one.
                    udpClient.send(framing.framingData080(Constant.HOST_ADDRESS, Constant.gettargetPort()), Constant.HOST_ADDRESS);
                    for (AddEquipmentBean addEquipmentBean : mAddEquipmentList) {
                        addEquipmentBean.setSelected(false);
                    }
                    mAddEquipmentAdapter.notifyDataSetChangedAll(false);
                    Constant.removeTargetIp();
                    Constant.setAllSelected(false);
                }
                // Both branches persist the updated selection flags.
                lampsLanterns(mAddEquipmentList);
                break;
        }
    }

    /**
     * Replaces any open progress dialog with a non-cancellable one whose bar counts packets.
     * packetCount may still belong to the previous image here, so the FN_16 handler sets the
     * maximum again once it is recomputed.
     */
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
        sbSj.setMax(packetCount);
        sbSj.setProgress(0);
        progressdialog.show();
    }

    /**
     * Restarts discovery: any running search timer is cancelled, then an 11 frame is sent every
     * 500 ms for 8 s. When time runs out the searching dialog is dismissed. A 12 reply cancels
     * this timer first, and a later call begins a full 8 s again.
     */
    private void startSearch() {
        if (countDownSearch != null) {
            countDownSearch.cancle();
            countDownSearch = null;
        }
        countDownSearch = new CountDownUtil(8000, 500, new CountDownInter() {
            @Override
            public void onFinish() {
                DismissDialog();
            }

            @Override
            public void onTick(long l) {
                udpClient.send(framing.framingData11());
            }
        });
        countDownSearch.start();
    }

    /**
     * Builds the reusable password dialog once. OK accepts six or more characters and only stores
     * them through Constant.setPassword; no frame is sent from here.
     */
    private void initPasswordDialog() {
        passwordDialog = new Builder<>(this).setContentView(R.layout.dialog_set_password);
        View v1 = passwordDialog.getContentView();
        icv_1 = v1.findViewById(R.id.icv_1);
        final TextView tvNo = v1.findViewById(R.id.tvNo);
        final TextView tvOk = v1.findViewById(R.id.tvOk);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icv_1.getInputContent().length() < 6) {
                    ToastUtil.ToastBelowshow(getString(R.string.input_six_password));
                } else {
                    Constant.setPassword(icv_1.getInputContent());
                    passwordDialog.dismiss();
                }
            }
        });
    }

    /**
     * Decodes each datagram into a Frame, keeps only those whose source type is "02", and
     * dispatches on the function code on the UI thread. Only NumberFormatException is caught.
     */
    @Override
    public void receiver(byte[] msg, final String hostAddress) {
        try {
            final Frame frame = framing.frameFromBytes(msg);
            final String data = frame.getFunction();
            if (!"02".equals(frame.getSourceType())) {
                return;
            }
            // The function code is the first two characters of the data read as a decimal number;
            // for example, data beginning "18" yields 18, which is then compared with the
            // Frame.FN_ constants.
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
                        // Handshake reply. The device answered the 13 frames, so the handshake
                        // ends and searching resumes, adding the device first unless it was
                        // already listed.
                        case Frame.FN_14:
                            isBecomeSilent = false;
                            // An already-listed device only cancels the handshake and restarts
                            // searching. AddressName is reset so the "1" marker does not carry
                            // into the next device.
                            if ("1".equals(AddressName)) {
                                if (countDownHandshake != null) {
                                    countDownHandshake.cancle();
                                    countDownHandshake = null;
                                }
                                startSearch();
                                AddressName = "";
                            } else if ("".equals(addAddress)) {
                                return;
                            } else {
                                // New devices join unselected, with the name from the 12 reply, so
                                // the master checkbox is cleared.
                                AddEquipmentBean addEquipmentBean = new AddEquipmentBean(false, AddressName, addAddress);
                                mAddEquipmentAdapter.addItem(addEquipmentBean);
                                AddressName = "";
                                addAddress = "";
                                //在列表中就去掉全选
                                cbtn.setChecked(false);
                                Constant.setAllSelected(false);
                                if (countDownHandshake != null) {
                                    countDownHandshake.cancle();
                                    countDownHandshake = null;
                                }
                                startSearch();
                            }
                            break;
                        case Frame.FN_24:
                            // Password reply. The result is everything from index 6 on, so only a
                            // data string exactly eight characters long can read "00".
                            if (data.length() >= 8) {
                                if ("00".equals(data.substring(6))) {
                                    ToastUtil.ToastBelowshow(getString(R.string.Password_set_successfull));
                                } else {
                                    ToastUtil.ToastBelowshow(getString(R.string.Password_set_fail));
                                }
                            }
                            break;
                        case Frame.FN_16://固件升级应答
                            if (data.length() < 8) {
                                return;
                            }
                            // Answer to the 15 request: "00" accepts, while "01" and "02" reject.
                            // Any other code changes nothing, leaving the 15 timer to resend and
                            // time out.
                            String result2 = data.substring(6, 8);
                            if ("00".equals(result2)) {//允许升级
                                // Acceptance stops the 15 resends before the transfer begins.
                                if (countDownUpgrade != null) {
                                    countDownUpgrade.cancle();
                                    countDownUpgrade = null;
                                }
                                //打开进度条弹框
                                seekBarDialog(hostAddress);
                                currentPackage = 0;
                                LogUtil.e("帧", currentPackage + "");
                                // The image is read only now, after acceptance; update() used just
                                // the file length and the version.
                                filebyte = FileUtil.readFile(new File(firmwarePath));
                                Log.e("TAG", "run: >>>>>>>>>>>>>" + DataConversionUtil.bytesToHexString(filebyte));
                                // Total packet count is length / packetSize + 1, so with
                                // 800-byte packets a 2000-byte file gives 3 packets (800, 800,
                                // 400). A file that is an exact multiple, e.g. 1600 bytes, still
                                // gives 3, and the last one then has 0 bytes.
                                packetCount = (filebyte.length / packetSize) + 1;
                                Log.e("TAG", "run:总包数== >>>>>>>>>>>>>>>" + packetCount);
                                sbSj.setMax(packetCount);
                                // Packet 0 holds the whole file when it is shorter than
                                // packetSize. Otherwise it holds exactly packetSize bytes
                                // taken from offset 0.
                                byte[] dest = filebyte.length >=packetSize ? new byte[packetSize] : new byte[filebyte.length];
                                // The copy starts at currentPackage * packetSize, which is 0 here
                                // because currentPackage was just reset.
                                System.arraycopy(filebyte, currentPackage * packetSize, dest, 0, dest.length);
                                // This sleep blocks the UI thread for 50 ms before the first
                                // packet timer starts.
                                SystemClock.sleep(50);
                                if (countDownPacket != null) {
                                    countDownPacket.cancle();
                                    countDownPacket = null;
                                }
                                // Packet 0 is resent every second. An 18 reply replaces this
                                // timer; if none arrives within 3 s, the device is marked failed
                                // and the queue moves on.
                                countDownPacket = new CountDownUtil(3 * 1000, 1000, new CountDownInter() {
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
                                        // (index * packetSize), payload length and payload.
                                        // The datagram goes straight to port 8181 rather than
                                        // through the configured target port.
                                        ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(packetCount), String.valueOf(currentPackage), String.valueOf(currentPackage * packetSize), String.valueOf(dest.length), dest));
                                        udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                                    }
                                });
                                countDownPacket.start();
                            } else if ("01".equals(result2)) {//不允许升级版本>=当前固件版本
                                ToastUtil.ToastBelowshow(getString(R.string.than_device_version));
                                if (countDownUpgrade != null) {
                                    countDownUpgrade.cancle();
                                    countDownUpgrade = null;
                                }
                                // Rejected devices are recorded as failed (type 2), so update()
                                // moves on to the next one.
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
                        case Frame.FN_18://固件升级
                            // Per-packet acknowledgement. "00" advances to the next packet and
                            // "01" to "03" retry with an adjusted index. "04" switches to
                            // resending the closing 19 frame, and anything else ends this device's
                            // upgrade as failed.
                            Log.e("TAG", "run: >>>>>>>>>>>>>>>>>固件升级应答=" + data);
                            if (data.length() < 8) {
                                return;
                            }
                            String result = data.substring(6, 8);
                            Log.e("TAG", "run: >>>>>>>>>>>>>>>固件升级应答" + result);
                            if ("00".equals(result)) {
                                // Each "00" acknowledges packet currentPackage, so the index moves
                                // on before the new timer starts. With packetCount 3, acks for
                                // packets 0, 1 and 2 raise it to 3, and the timer then sends the
                                // 19 frame.
                                retryCount = 0;
                                currentPackage++;
                                if (countDownPacket != null) {
                                    countDownPacket.cancle();
                                    countDownPacket = null;
                                }
                                SystemClock.sleep(50);
                                // The new packet is resent every 500 ms until the next 18 reply
                                // replaces this timer. Two seconds without one marks the device
                                // failed.
                                countDownPacket = new CountDownUtil(2 * 1000, 500, new CountDownInter() {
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
                                        // The bar shows the index about to be sent, so with
                                        // packetCount 3 it reads 3 of 3 while the 19 frame is
                                        // being resent.
                                        sbSj.setProgress(currentPackage);
                                        LogUtil.e("帧>>>>>>>>>>>", currentPackage + "");
                                        //总包数
                                        if (currentPackage < packetCount) {
                                            // The last index carries only the remainder bytes,
                                            // filebyte.length % packetSize. For 2000 bytes
                                            // that is packet 2, holding 400 bytes from offset
                                            // 1600.
                                            if (currentPackage == packetCount - 1) {
                                                byte[] bytes = new byte[filebyte.length % packetSize];
                                                System.arraycopy(filebyte, currentPackage * packetSize, bytes, 0, filebyte.length % packetSize);
                                                ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(packetCount), String.valueOf(currentPackage), String.valueOf(currentPackage * packetSize), String.valueOf(bytes.length), bytes));
                                                udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                                            } else {
                                                // Every packet before the last is a full packetSize
                                                // slice starting at index × packetSize.
                                                byte[] bytes = new byte[packetSize];
                                                System.arraycopy(filebyte, currentPackage * packetSize, bytes, 0, packetSize);
                                                ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(packetCount), String.valueOf(currentPackage), String.valueOf(currentPackage * packetSize), String.valueOf(packetSize), bytes));
                                                udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));

                                            }
                                        } else {
                                            // Once all packets are acknowledged, the 19 frame
                                            // carries the whole image and its length. It goes to
                                            // the configured target port instead of 8181.
                                            if (filebyte != null) {
                                                udpClient.send(framing.framingData19(hostAddress, Constant.gettargetPort(), String.valueOf(filebyte.length), filebyte), hostAddress);
                                            }
                                        }
                                    }
                                });
                                countDownPacket.start();
                            } else {
                                // Codes 01–03 each allow retries while retryCount stays below
                                // 3, so at most 2 retries per packet. retryCount is reset only
                                // by an "00" reply.
                                if ("01".equals(result)) {
                                    retryCount++;
                                    if (retryCount < 3) {
                                        //升级的帧序号重复
                                        currentPackage++;
                                        // sendRepeatedly replaces the packet timer. Because
                                        // currentPackage itself moved, a later "00" continues
                                        // counting from the new index.
                                        sendRepeatedly(hostAddress, frame, currentPackage);
                                        return;
                                    }
                                    // After the third such reply the toast is shown, and control
                                    // falls through to the shared failure cleanup below.
                                    ToastUtil.ToastBelowshow(getString(R.string.update_fail));
                                } else if ("02".equals(result)) {
                                    retryCount++;
                                    if (retryCount < 3) {
                                        //升级的帧序号不连续
                                        currentPackage--;
                                        sendRepeatedly(hostAddress, frame, currentPackage);
                                        return;
                                    }
                                    ToastUtil.ToastBelowshow(getString(R.string.update_fail));
                                } else if ("03".equals(result)) {
                                    retryCount++;
                                    if (retryCount < 3) {
                                        //升级的帧格式
                                        sendRepeatedly(hostAddress, frame, currentPackage);
                                        return;
                                    }
                                    ToastUtil.ToastBelowshow(getString(R.string.update_fail));
                                } else if ("04".equals(result)) {
                                    // Code 04 stops the packet and 15 timers, then resends the 19
                                    // frame every 500 ms until a 20 reply arrives. Returning skips
                                    // the failure cleanup.
                                    if (countDownPacket != null) {
                                        countDownPacket.cancle();
                                        countDownPacket = null;
                                    }
                                    if (countDownUpgrade != null) {
                                        countDownUpgrade.cancle();
                                        countDownUpgrade = null;
                                    }
                                    SystemClock.sleep(50);
                                    countDownPacket = new CountDownUtil(2 * 1000, 500, new CountDownInter() {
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

                                    countDownPacket.start();
                                    return;
                                }
                                // Reached when retries run out for codes 01 to 03 and for any
                                // unrecognised code. The transfer is torn down and the device is
                                // recorded as failed, which starts the next queued device.
                                if (progressdialog != null) {
                                    progressdialog.dismiss();
                                }
                                if (countDownPacket != null) {
                                    countDownPacket.cancle();
                                    countDownPacket = null;
                                }
                                if (countDownUpgrade != null) {
                                    countDownUpgrade.cancle();
                                    countDownUpgrade = null;
                                }
                                versionUpdate(2, hostAddress);
                            }
                            break;
                        case Frame.FN_20://传输应答
                            // Final result for the device. "00" (the data from index 6 on) records
                            // success as type 1 and anything else type 2. Both close the progress
                            // dialog, stop the 19 resends and advance the queue.
                            if (data.length() < 8) {
                                return;
                            }
                            if ("00".equals(data.substring(6))) {
                                //升级成功
                                if (progressdialog != null) {
                                    progressdialog.dismiss();
                                }
                                if (countDownPacket != null) {
                                    countDownPacket.cancle();
                                    countDownPacket = null;
                                }
                                versionUpdate(1, hostAddress);
                            } else {
                                if (progressdialog != null) {
                                    progressdialog.dismiss();
                                }
                                if (countDownPacket != null) {
                                    countDownPacket.cancle();
                                    countDownPacket = null;
                                }
                                versionUpdate(2, hostAddress);
                            }

                            break;
                        case Frame.FN_12:
                            // Discovery reply. Data of 12 characters or fewer is ignored because
                            // the name lies between index 6 and the last six characters; for
                            // example, 20 characters give an 8-character hex name from index 6 to
                            // 14.
                            LogUtil.d("地址", hostAddress);
                            if (data.length() <= 12) {
                                return;
                            }
                            //jmList记录本次搜索中已处理过的设备地址
                            if (silencedHosts != null && silencedHosts.size() > 0) {
                                for (String silencedHost : silencedHosts) {
                                    if (silencedHost.equals(hostAddress)) {
                                        return;
                                    }
                                }
                            }
                            String[] hostParts = hostAddress.split("\\.");
                            if (hostParts.length != 4 && !hostParts[0].equals("192") && !hostParts[1].equals("168")) {
                                return;
                            } else {
                                // Only one device is handshaken at a time; replies from other
                                // devices are dropped, not queued.
                                if (isBecomeSilent) {
                                    return;
                                } else {
                                    isBecomeSilent = true;
                                    // 截取第七位到倒数第六位
                                    String resultName = DataConversionUtil.convertHexToString(data.substring(6, data.length() - 6));
                                    // An empty decoded name leaves AddressName empty, and the 14
                                    // handler then lists the device with an empty name.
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
                                // The search timer stops so no 11 frames go out during the
                                // handshake. Every accepted 12 reply, from a listed device or a
                                // new one, starts the handshake.
                                if (countDownSearch != null) {
                                    countDownSearch.cancle();
                                    countDownSearch = null;
                                }
                                // Discovery broadcasting stops while the found device is sent a 13
                                // frame every 800 ms. If no 14 arrives within 8 s, the host goes
                                // into silencedHosts so later replies from it in this search are ignored,
                                // and the search resumes.
                                countDownHandshake = new CountDownUtil(8 * 1000, 800, new CountDownInter() {
                                    @Override
                                    public void onFinish() {
                                        isBecomeSilent = false;
                                        silencedHosts.add(hostAddress);
                                        startSearch();
                                    }

                                    @Override
                                    public void onTick(long l) {
                                        // The 13 frame goes to the replying host at the
                                        // destination port read from its 12 frame.
                                        udpClient.send(framing.framingData13(hostAddress, frame.getDestinationPort()), hostAddress);
                                    }
                                });

                                countDownHandshake.start();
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
     * Restarts the packet timer for packageIndex after an error reply. The slice is resent every
     * 500 ms for 2 s, or the 19 frame if the index is past the last packet, and a timeout marks
     * the device failed. Callers pass currentPackage, so the offset field, computed from
     * currentPackage, matches the slice being sent.
     */
    private void sendRepeatedly(String hostAddress, Frame frame, int packageIndex) {
        if (countDownPacket != null) {
            countDownPacket.cancle();
            countDownPacket = null;
        }
        SystemClock.sleep(50);
        countDownPacket = new CountDownUtil(2 * 1000, 500, new CountDownInter() {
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
                if (packageIndex < packetCount) {
                    // The last index carries filebyte.length % packetSize bytes, as in the FN_18
                    // handler.
                    if (packageIndex == packetCount - 1) {
                        byte[] bytes = new byte[filebyte.length % packetSize];
                        System.arraycopy(filebyte, packageIndex * packetSize, bytes, 0, filebyte.length % packetSize);
                        ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(packetCount), String.valueOf(packageIndex), String.valueOf(currentPackage * packetSize), String.valueOf(bytes.length), bytes));
                        udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                    } else {
                        byte[] bytes = new byte[packetSize];
                        System.arraycopy(filebyte, packageIndex * packetSize, bytes, 0, packetSize);
                        ByteBuf byteBuf = Unpooled.copiedBuffer(framing.framingData17(hostAddress, frame.getDestinationPort(), String.valueOf(packetCount), String.valueOf(packageIndex), String.valueOf(currentPackage * packetSize), String.valueOf(packetSize), bytes));
                        udpClient.send(new DatagramPacket(byteBuf, new InetSocketAddress(hostAddress, 8181)));
                    }
                } else {
                    // An index at or past packetCount means every packet has gone out, so the
                    // closing 19 frame is sent instead.
                    Log.e("TAG", "onTick: >>>>>>>>>>>>发送结束" + currentPackage);
                    if (filebyte != null) {
                        udpClient.send(framing.framingData19(hostAddress, Constant.gettargetPort(), String.valueOf(filebyte.length), filebyte), hostAddress);
                    }
                }
            }
        });
        countDownPacket.start();
    }

    /**
     * Saves the whole device list, with each row's selection flag, as JSON in Constant; initView
     * reads it back on the next start.
     */
    private void lampsLanterns(List<AddEquipmentBean> mList) {
        Constant.setlampsLanterns(gson.toJson(mList, new TypeToken<List<AddEquipmentBean>>() {
        }.getType()));
    }

    /**
     * Refreshes connected and the displayed SSID on every Wi-Fi or location broadcast. From
     * Android 9 on it also shows the band dialog when NetUtils.is5G accepts the frequency,
     * dismisses it otherwise, and warns when location is off.
     */
    private void getWifi() {
        wifiInfo = mWifiManager.getConnectionInfo();
        connected = NetUtils.isWifiConnected(mWifiManager);
        //判断网络是否连接成功
        if (connected) {
            ssid = NetUtils.getSsidString(wifiInfo);
            tvWifiName.setText(ssid);
        } else {
            tvWifiName.setText("");
            // Disconnection clears the name and shows a toast each time a broadcast reports it.
            ToastUtil.ToastBelowshow(getString(R.string.Please_connect));
        }
        //判断wifi是不是5g
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (NetUtils.is5G(wifiInfo.getFrequency())) {
                wifi5gDialog.show();
            } else {
                if (wifi5gDialog != null) {
                    wifi5gDialog.dismiss();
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

    /**
     * Builds the 5 GHz warning. OK opens the system Wi-Fi picker without dismissing the dialog,
     * and getWifi dismisses it once a network that NetUtils.is5G rejects is reported.
     */
    private void initWifi5gDialog() {
        wifi5gDialog = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v1 = wifi5gDialog.getContentView();
        TextView tv = v1.findViewById(R.id.tv);
        final TextView tvNo = v1.findViewById(R.id.tvNo);
        final TextView tvOk = v1.findViewById(R.id.tvOk);
        tv.setText(R.string.current_connection_5g);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifi5gDialog.dismiss();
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


    /**
     * Request 200 with result 200 returns the firmware path in the "result" extra and asks for
     * upgrade confirmation. Request 100 with result 100 starts a search after the connection
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == 200) {
            firmwarePath = data.getStringExtra("result");
            showConfirmDialog(2);
        } else if (requestCode == 100 && resultCode == 100) {
            showDialog(getString(R.string.searching));
            startSearch();
        }
    }


    /**
     * Checks the chosen firmware path before update(). The path must be non-empty, end in ".yj"
     * and exist, and the four characters just before the extension must pass Util.isNumeric; they
     * become firmwareVersion. Example: a path ending "_0102.yj" yields "0102". A missing file
     * returns with no message.
     */
    private void fileEmpty() {
        if (!firmwarePath.isEmpty()) {
            if (".yj".equals(firmwarePath.substring(firmwarePath.length() - 3))) {
                file = new File(firmwarePath);
                if (file.exists()) {
                    if (firmwarePath.length() < 6) {
                        return;
                    }
                    firmwareVersion = firmwarePath.substring(firmwarePath.length() - 7, firmwarePath.length() - 3);
                    if (!Util.isNumeric(firmwareVersion)) {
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

    /**
     * Stops UDP, saves the upgrade results if there are any, releases the wake lock and cancels
     * all four timers.
     */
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
        for (CountDownUtil countDown : new CountDownUtil[]{countDownSearch, countDownHandshake, countDownUpgrade, countDownPacket}) {
            if (countDown != null) {
                countDown.cancle();
            }
        }
    }

    /**
     * Message-only dialog: versionNumber is shown as its text and both buttons just dismiss it.
     * The isShowing check runs on the dialog built in this same call.
     */
    private void showConfirmDialog(String versionNumber) {
        confirmDialog = new Builder<>(this).setContentView(R.layout.dialog_preset);
        View v = confirmDialog.getContentView();
        TextView tv = v.findViewById(R.id.tv);
        TextView tvNo = v.findViewById(R.id.tvNo);
        TextView tvOk = v.findViewById(R.id.tvOk);
        tv.setText(versionNumber);
        if (confirmDialog.isShowing()) {
            return;
        }
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Starts the upgrade of the head of the queue, or finishes the run when the queue is empty.
     * versionUpdate calls it again after each device ends, so devices are upgraded one after
     * another in list order.
     */
    private void update() {
        if (mList != null && mList.size() > 0) {
            // The bean is captured so the timeout reports the same device even if the queue
            // changes meanwhile.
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
                    // On timeout the list is redrawn and the device is recorded as failed, which
                    // moves the queue on.
                    ToastUtil.ToastBelowshow(getString(R.string.device_no_response));
                    if (mAddEquipmentAdapter != null) {
                        mAddEquipmentAdapter.notifyDataSetChanged();
                    }
                    versionUpdate(2, addEquipmentBean.getIp());
                }

                @Override
                public void onTick(long l) {
                    // The 15 request carries firmwareVersion and the file size in bytes, both as
                    // strings. Nothing is sent until both are set.
                    if (!TextUtils.isEmpty(firmwareVersion) && file != null) {
                        udpClient.send(framing.framingData15(addEquipmentBean.getIp(), Constant.gettargetPort(), firmwareVersion, String.valueOf(file.length())), addEquipmentBean.getIp());
                    }
                }
            });
            countDownUpgrade.start();
        } else {
            // An empty queue saves the results, stops the 15 timer, closes the progress dialog and
            // reports the run as finished.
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
     * Records type for address, either updating an existing result in place or appending a new
     * UpdateBean. It then removes that address from the queue and calls update() for the next
     * device. Example: with queue [A, B] and a failure on A, A is stored as type 2, the queue
     * becomes [B], and update() sends 15 frames to B.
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
                // Returns at once, so only the first matching entry is updated.
                update();
                return;
            }
        }
        // No stored result matched, so the address is removed from the queue here and a new entry
        // is appended. A null address removes nothing but is still appended.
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
            // Both watched actions refresh the Wi-Fi state through getWifi; a null action is
            // ignored.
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
