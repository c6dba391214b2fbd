/*
 * Drives a lamp colour and brightness page. A pick on the hue wheel or a move of the brightness
 * slider becomes RGB values and a percent, and each change is sent as a UDP frame, either once to
 * Constant.HOST_ADDRESS or once per address from getip(). The switch decides whether frames are
 * sent at all. The record button samples the current brightness and RGB into framingData every 20
 * ms until a second tap, refresh, save or a ColorreturnEvent stops it. Save hands the samples to
 * PresetActivity through a sticky FramingDataEvent, and recording state is announced to other
 * subscribers with sticky ColorPaletteEvent posts.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evtevia.pda.greendao.entity.ColorDataInfo;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseFragment;
import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.events.ColorPaletteEvent;
import com.elrivia.yajiangzhineng.events.ColorreturnEvent;
import com.elrivia.yajiangzhineng.events.FramingDataEvent;
import com.elrivia.yajiangzhineng.netty.NettyUdpClient;
import com.elrivia.yajiangzhineng.netty.UdpReceiverMsg;
import com.elrivia.yajiangzhineng.ui.PresetActivity;
import com.elrivia.yajiangzhineng.utils.ColorPickerView;
import com.elrivia.yajiangzhineng.utils.DataConversionUtil;
import com.elrivia.yajiangzhineng.utils.LogUtil;
import com.elrivia.yajiangzhineng.utils.ToastUtil;
import com.elrivia.yajiangzhineng.view.SlidView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ColorPaletteFragment extends BaseFragment implements UdpReceiverMsg {
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.bt_video)
    Button btVideo;
    @BindView(R.id.bt_refresh)
    Button btRefresh;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.tv_color_percent)
    TextView tvColorPercent;
    @BindView(R.id.tv_color_r)
    TextView tvColorR;
    @BindView(R.id.tv_color_g)
    TextView tvColorG;
    @BindView(R.id.tv_color_b)
    TextView tvColorB;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.mColorPickerView)
    ColorPickerView mColorPickerView;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.slide)
    SlidView slide;

    /**
     * Created in initView and destroyed in onDestroyView, so it lives only while the view exists;
     * this fragment is its receiver, but incoming messages are not used.
     */
    private NettyUdpClient udpClient;
    /**
     * True while a recording runs; it decides whether a tap on the record button starts or stops,
     * and it gates ColorreturnEvent handling.
     */
    private boolean isVideo;
    /**
     * Brightness percent sent in every frame and stored in every sample. The slider sets it, a tap
     * on the switch sets it to 100 when on and 0 when off, and refresh sets it to 0.
     */
    private int TUNED_LIGHT = 0;
    /**
     * Static, so shared by every instance; holds the time of the last isFastClick call.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Recorded samples, one per 20 ms tick; cleared at the start of each recording and by refresh.
     */
    List<ColorDataInfo> framingData = new ArrayList<>();
    private int idValue;
    /**
     * Drives the recording loop; every stop path ends the loop by removing this handler's
     * callbacks.
     */
    Handler recordHandler;
    /**
     * The last RGB sent, kept as decimal strings because framingData05 and ColorDataInfo take
     * strings; refresh resets all three to "0".
     */
    private String rValue="0";
    private String gValue="0";
    private String bValue="0";
    public ColorPaletteFragment() {
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_colorpalette;
    }

    @Override
    protected void initView() {
        // Pushes the title bar down by the status bar height so it is not drawn under it.
        rlTitle.setPadding(0,ScreenUtils.getStatusBarHeight(),0,0);
        // A view built again for the same fragment finds it still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        udpClient = new NettyUdpClient(this);
        // Needs udpClient set first, since the listeners it attaches send through it.
        changeListen();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void receiver(byte[] bt, String senderName) {

    }

    public void changeListen() {
        mColorPickerView.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChange(float[] hsb) {
                // hsb holds the picker's hue, saturation and brightness; hsb2rgb returns the three
                // channels in red, green, blue order.
                int[] rgb = DataConversionUtil.hsb2rgb(hsb[0], hsb[1], hsb[2]);
                // Keeps a parent from taking over the drag while the picker moves;
                // onColorChangeActton releases it again.
                mColorPickerView.getParent().requestDisallowInterceptTouchEvent(true);
                Log.e("22", "onColorChange: >>>>>>>>>>>>>>>>" + Arrays.toString(rgb));
                // Pure black (all three zero) is ignored: the stored channels and labels are not
                // updated and nothing is sent.
                if (rgb[0] == 0 && rgb[1] == 0 && rgb[2] == 0) {

                } else {
                    rValue = String.valueOf(rgb[0]);
                    gValue = String.valueOf(rgb[1]);
                    bValue = String.valueOf(rgb[2]);
                    tvColorR.setText("R:" + rValue);
                    tvColorG.setText("G:" + gValue);
                    tvColorB.setText("B:" + bValue);
                    // The labels update even when the switch is off, but then only a reminder
                    // toast is shown and no frame is sent.
                    if (!switch1.isChecked()) {
                        ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                    } else {
                        // When isAllSelected() is true, one frame goes to HOST_ADDRESS. Otherwise one
                        // frame is sent to each address returned by getip(), and an empty list
                        // sends nothing.
                        if (Constant.isAllSelected()) {
                            Log.e("TAG", "onColorChange: >>>>>>>>>>>>>>>>>>>");

                            udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), String.valueOf(TUNED_LIGHT), rValue, gValue, bValue, "0", "0", "0"), Constant.HOST_ADDRESS);
                        } else {
                            for (AddEquipmentBean addEquipmentBean : getip()) {
                                udpClient.send(framing.framingData05(addEquipmentBean.getIp(), Constant.gettargetPort(), String.valueOf(TUNED_LIGHT), rValue, gValue, bValue, "0", "0", "0"), addEquipmentBean.getIp());
                            }
                        }
                    }
                }
            }

            @Override
            public void onColorChangeActton() {
                mColorPickerView.getParent().requestDisallowInterceptTouchEvent(false);

            }
        });
        // Runs before setGetLight attaches the listener below, so this call does not change
        // TUNED_LIGHT.
        slide.setLight(100);
        slide.setGetLight(new SlidView.GetLight() {
            @Override
            public void getLight(int light) {
                // The slider value becomes the percent sent together with the current RGB, so
                // moving the slider before any colour pick sends 0, 0, 0 at that brightness.
                TUNED_LIGHT = light;
                tvColorPercent.setText(TUNED_LIGHT + "%");

                if (!switch1.isChecked()) {
                    ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                } else {
                    if (Constant.isAllSelected()) {

                        udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), String.valueOf(TUNED_LIGHT), rValue, gValue, bValue, "0", "0", "0"), Constant.HOST_ADDRESS);
                    } else {
                        for (AddEquipmentBean addEquipmentBean : getip()) {
                            udpClient.send(framing.framingData05(addEquipmentBean.getIp(), Constant.gettargetPort(), String.valueOf(TUNED_LIGHT), rValue, gValue, bValue, "0", "0", "0"), addEquipmentBean.getIp());
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.bt_video, R.id.bt_save, R.id.bt_refresh, R.id.switch1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_video:
                // A recording needs at least one entry from getip(), even when isAllSelected() would route
                // frames to HOST_ADDRESS.
                if (getip().size() <= 0) {
                    ToastUtil.ToastBelowshow(getString(R.string.select_lamps_first));
                } else {
                    if (!switch1.isChecked()) {
                        ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                    } else {
                        // Starting has no debounce. Only the stop branch calls isFastClick, so its
                        // 1000 ms window is measured from the previous stop attempt, not from the
                        // tap that started recording.
                        if (!isVideo) {
                            isVideo = true;
                            btVideo.setBackgroundResource(R.drawable.btn_video_press);
                            // onVideo clears the previous samples before the loop begins.
                            onVideo();
                            EventBus.getDefault().postSticky(new ColorPaletteEvent(getString(R.string.Recording)));
                        } else {
                            // A stop tap within 1000 ms of the previous call is ignored and
                            // recording goes on; calls at 5000 ms and 5600 ms give 600 < 1000, so
                            // the second does nothing.
                            if (!isFastClick()) {
                                isVideo = false;
                                btVideo.setBackgroundResource(R.drawable.btn_video);
                                if (recordHandler != null) {
                                    recordHandler.removeCallbacksAndMessages(null);
                                }
                                ToastUtil.ToastBelowshow(getString(R.string.Recording_complete));
                                EventBus.getDefault().postSticky(new ColorPaletteEvent(getString(R.string.Recording_complete)));
                            }
                        }
                    }
                }
                break;
            case R.id.bt_save:
                if (!switch1.isChecked()) {
                    ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                } else {
                    // Save needs at least one recorded frame. It stops the recording, so the
                    // next tap on record starts a new one.
                    if (framingData != null && framingData.size() > 0) {
                        if (recordHandler != null) {
                            recordHandler.removeCallbacksAndMessages(null);
                        }
                        isVideo = false;
                        btVideo.setBackgroundResource(R.drawable.btn_video);
                        // The event carries the list object itself, and PresetActivity is opened
                        // with isSaveSend set to 2.
                        EventBus.getDefault().postSticky(new FramingDataEvent(framingData));
                        Bundle bundle = new Bundle();
                        bundle.putInt("isSaveSend", 2);
                        startActivity(PresetActivity.class, bundle);
                    } else {
                        ToastUtil.ToastBelowshow(getString(R.string.You_haven_recorded_yet));
                    }

                }
                break;
            case R.id.bt_refresh:
                // Refresh works even with the switch off: it stops any recording, clears the
                // samples and sends one frame with brightness 0 and all channels 0.
                try {
                    // Setting the state from code does not run the switch1 click branch below, so
                    // TUNED_LIGHT is zeroed here directly.
                    switch1.setChecked(false);

                    rValue = "0";
                    gValue = "0";
                    bValue = "0";
                    TUNED_LIGHT=0;
                    tvColorR.setText("R:" + rValue);
                    tvColorG.setText("G:" + gValue);
                    tvColorB.setText("B:" + bValue);
                    isVideo=false;
                    btVideo.setBackgroundResource(R.drawable.btn_video);
                    if (recordHandler!=null){
                        recordHandler.removeCallbacksAndMessages(null);
                    }
                    if (framingData!=null){
                        framingData.clear();
                    }
                    if (Constant.isAllSelected()){
                        udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), String.valueOf(TUNED_LIGHT), rValue, gValue, bValue, "0", "0", "0"), Constant.HOST_ADDRESS);
                    }else {
                        for (AddEquipmentBean addEquipmentBean : getip()) {
                            udpClient.send(framing.framingData05(addEquipmentBean.getIp(), Constant.gettargetPort(), String.valueOf(TUNED_LIGHT), rValue, gValue, bValue, "0", "0", "0"), addEquipmentBean.getIp());
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.switch1:
                // The switch has already flipped when the click arrives, so isChecked gives the
                // new state. No frame is sent here; the new brightness goes out with the next
                // colour or slider change.
                if (!switch1.isChecked()) {
                    ToastUtil.ToastBelowshow(getString(R.string.Closed));
                    TUNED_LIGHT = 0;

                } else {
                    TUNED_LIGHT = 100;
                    ToastUtil.ToastBelowshow(getString(R.string.opened));

                }
                break;
        }
    }

    private void onVideo() {
        try {
            if (framingData != null) {
                framingData.clear();
                // Created on the calling thread, which is the main thread for a button tap, so its
                // posted runs happen there.
                recordHandler = new Handler();
                // The first sample is taken on this new thread; every later one runs on
                // recordHandler's thread after postDelayed.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        // Each tick takes a snapshot of the current fields, so a change made while
                        // recording shows up in later samples. At 20 ms per tick that is about 50
                        // samples a second, so 3 s gives roughly 150.
                        framingData.add(new ColorDataInfo(null, String.valueOf(idValue), String.valueOf(TUNED_LIGHT), rValue, gValue, bValue, "0", "0", "0"));
                        // re-posts itself every 20 ms until the handler's callbacks are removed
                        recordHandler.postDelayed(this, 20);
                        LogUtil.d("录制中", "录制中");
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ColorreturnEvent event) {
        try {
            // Sticky, so the last ColorreturnEvent is also delivered on registration; it acts only
            // while a recording runs and only for the stop_recording text.
            if (recordHandler != null && isVideo) {
                if (getString(R.string.stop_recording).equals(event.getColorreturn())) {
                    isVideo = false;
                    btVideo.setBackgroundResource(R.drawable.btn_video);
                    recordHandler.removeCallbacksAndMessages(null);
                    ToastUtil.ToastBelowshow(getString(R.string.Recording_turned_off));
                    EventBus.getDefault().postSticky(new ColorPaletteEvent(getString(R.string.Recording_off)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when less than 1000 ms passed since the previous call and stores the new time
     * either way, so taps 500 ms apart keep returning true. The first call compares against 0 and
     * returns false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the client that initView creates each time the view is built.
        if (udpClient != null) {
            udpClient.destory();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here rather than in onDestroyView, so events still reach the fragment while
        // its view is rebuilt; the isRegistered check in initView prevents a second registration.
        EventBus.getDefault().unregister(this);
        // A recording still running ends with the fragment.
        if (recordHandler != null) {
            recordHandler.removeCallbacksAndMessages(null);
        }

    }
}
