/*
 * Lets the user set lamp colour temperature and brightness and sends each change over UDP as a
 * framingData06 frame carrying brightness and a Kelvin value. An arc seek bar, hold-to-repeat add
 * and reduce buttons, and a picker dialog set the temperature; a bubble seek bar sets brightness;
 * a switch turns output on or off. The UI callbacks share mProgress (Kelvin) and TUNED_LIGHT
 * (brightness). They send only when getip() has devices and the switch is checked. Reset and
 * switch-off instead send zeros. The hold buttons step from worker threads and send through a
 * Handler that touches the views.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseFragment;
import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.dialog.BaseDialog;
import com.elrivia.yajiangzhineng.netty.NettyUdpClient;
import com.elrivia.yajiangzhineng.netty.UdpReceiverMsg;
import com.elrivia.yajiangzhineng.utils.ToastUtil;
import com.elrivia.yajiangzhineng.view.ArcSeekBar;
import com.elrivia.yajiangzhineng.view.widget.KBubbleSeekBar;

import java.text.DecimalFormat;
import java.util.Locale;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Arc progress is Kelvin minus 1800, so arc 0 is 1800 K and arc 3200 is 5000 K; every handler
 * below converts with this offset.
 */
public class ColorTemperatureFragment extends BaseFragment implements UdpReceiverMsg {

    @BindView(R.id.Title_tv)
    ImageView TitleTv;
    @BindView(R.id.switch_fingerline)
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    Switch switchFingerline;
    @BindView(R.id.tv_temperature_value)
    TextView tvTemperatureValue;
    @BindView(R.id.seekbar_temperature)
    ArcSeekBar seekbarTemperature;

    //亮度
    @BindView(R.id.ColorSeekBar_ld)
    KBubbleSeekBar ColorSeekBarLd;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_liandu)
    TextView tvLiandu;
    @BindView(R.id.rl_sezhi)
    RelativeLayout rlSezhi;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.btn_reduce)
    Button btnReduce;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.rl_liandu)
    RelativeLayout rlLiandu;
    private DecimalFormat df;
    /**
     * Brightness value placed in every frame; the starting 80 matches the 80 given to the
     * brightness bar in initView and initListener.
     */
    private int TUNED_LIGHT = 80;

    Thread addThread;
    Thread reduceThread;
    /**
     * Arc-unit target computed by the hold threads and applied by the handler; it is not in
     * Kelvin.
     */
    int mProgressVolue;
    /**
     * Current temperature in Kelvin; the starting 5000 agrees with the arc progress of 3200 set in
     * initView, since 3200 + 1800 = 5000.
     */
    private float mProgress = 5000;
    private NettyUdpClient udpClient;
    private BaseDialog.Builder temperatureDialog;
    private OptionsPickerView pvCustomOptions;
    @BindView(R.id.ll_temperature_value)
    LinearLayout llTemperatureValue;
    @BindView(R.id.rl_figure)
    RelativeLayout rlFigure;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;


    @Override
    protected void initView() {
        // Pads the title row by the status-bar height so its content sits below the status bar.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        // The "####" pattern prints a float as a whole number with no grouping, for example 5000.0
        // as "5000", so Integer.valueOf can parse the labels' value back for the frame.
        df = new DecimalFormat("####");  // 格式化小数
        udpClient = new NettyUdpClient(this);
        // 3200 arc units is 5000 K, the same value mProgress starts with.
        seekbarTemperature.setProgress(3200);
        ColorSeekBarLd.setProgress(80);
        initListener();
    }

    @Override
    protected void initData() {
        // temperatureDialog is assigned only inside this call, and the ll_temperature_value click
        // shows it, so this must run before that click can happen.
        initCustomOptionPicker();
        //色温-------------------------------------------------------------------------------------
        seekbarTemperature.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onStartTrackingTouch(boolean isStop) {
            }

            @Override
            public void onProgressChanged(float progress, float max, boolean fromUser) {
                // With no devices from getip(), the drag only shows a toast: mProgress and the
                // labels keep their old values.
                if (getip().size() > 0) {
                    // Stops the parent container from taking over the drag; onStopTrackingTouch
                    // gives the gesture back.
                    seekbarTemperature.getParent().requestDisallowInterceptTouchEvent(true);
                        // Converts arc units to Kelvin, for example progress 1400 gives 3200 K.
                        mProgress = (progress + 1800);
                        assignment();
                        // With the switch off, dragging still updates mProgress and the labels but
                        // sends nothing, so the new value goes out later when the switch is turned
                        // on.
                        if (switchFingerline.isChecked()) {
                            if (Constant.isAllSelected()) {
                                // When Constant.isAllSelected() is true, one frame goes to
                                // Constant.HOST_ADDRESS. Otherwise the same frame is sent to each
                                // selected device's IP. The handlers below use the same branch.
                                byte[] sendData = framing.framingData06(Constant.HOST_ADDRESS, Constant.gettargetPort(),
                                        TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                                udpClient.send(sendData, Constant.HOST_ADDRESS);
                            } else {
                                for (AddEquipmentBean addEquipmentBean : getip()) {
                                    byte[] sendData = framing.framingData06(addEquipmentBean.getIp(), Constant.gettargetPort(),
                                            TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                                    udpClient.send(sendData, addEquipmentBean.getIp());

                                }
                            }
                        }
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.select_lamps_first));
                }
            }

            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onStopTrackingTouch(boolean isStop) {
                // Restores normal touch interception once the drag ends.
                seekbarTemperature.getParent().requestDisallowInterceptTouchEvent(false);
            }
        });
        //点击滑动
        btnAdd.setOnTouchListener(addButtonListener);
        //点击滑动
        btnReduce.setOnTouchListener(reduceButtonListener);
    }

    //点击滑动
    private View.OnTouchListener addButtonListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // Unlike the reduce listener, this runs for every event, not only ACTION_DOWN, and is
            // released on UP or CANCEL.
            btnAdd.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // isHolding is shared with the reduce button, so releasing either button stops
                // whichever loop is running.
                isHolding = true;
                addThread = new Thread() {
                    public void run() {
                        while (isHolding) {
                            // Each tick aims one step of 100 above the current temperature, in arc
                            // units: with mProgress 5000 the target is 3300, which is 5100 K.
                            mProgressVolue = (int) (mProgress - 1800 + 100);
                            try {
                                // The 100 ms sleep sets the repeat rate to about ten steps a
                                // second while the button is held.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The thread does not touch views itself; message 1 moves the arc and
                            // sends on the Handler's thread.
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                addThread.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isHolding = false;
                // The interrupt ends a pending sleep early. The loop itself exits because isHolding
                // is now false.
                addThread.interrupt();
                btnAdd.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false leaves the event to the button's own handling, so it still shows its
            // pressed state.
            return false;
        }
    };

    private boolean isHolding;
    private View.OnTouchListener reduceButtonListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnReduce.getParent().requestDisallowInterceptTouchEvent(true);
                isHolding = true;
                reduceThread = new Thread() {
                    public void run() {
                        while (isHolding) {
                            // Same as the add loop but 100 lower: with mProgress 5000 the target
                            // is 3100 arc units, or 4900 K.
                            mProgressVolue = (int) (mProgress - 1800 - 100);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(1);
                        }
                    }
                };
                reduceThread.start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isHolding = false;
                reduceThread.interrupt();
                btnReduce.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    /**
     * The no-argument Handler is bound to the looper of the thread that creates it, so messages
     * from the stepping threads are handled there rather than on the worker threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { //消息标识
                if (getip().size() > 0) {
                    // Holding a button with the switch off only repeats the toast on every tick;
                    // nothing moves and nothing is sent.
                    if (!switchFingerline.isChecked()) {
                        ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                    } else {
                        // This handler does not assign mProgress itself; the frame and labels use
                        // whatever mProgress holds when the message is handled.
                        seekbarTemperature.setProgress(mProgressVolue);
                        assignment();
                        if (Constant.isAllSelected()) {
                            byte[] sendData = framing.framingData06(Constant.HOST_ADDRESS, Constant.gettargetPort(),
                                    TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                            udpClient.send(sendData, Constant.HOST_ADDRESS);
                        } else {
                            for (AddEquipmentBean addEquipmentBean : getip()) {
                                byte[] sendData = framing.framingData06(addEquipmentBean.getIp(), Constant.gettargetPort(),
                                        TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                                udpClient.send(sendData, addEquipmentBean.getIp());

                            }
                        }
                    }
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_set));
                }
            }
        }
    };

    @OnClick({R.id.iv_refresh, R.id.switch_fingerline, R.id.ll_temperature_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //刷新
            case R.id.iv_refresh:
                // Reset sets the minimum temperature: 1800 K is arc 0, as the next setProgress
                // shows.
                mProgress = 1800;
                TUNED_LIGHT = 0;
                ColorSeekBarLd.setProgress(0);
                tvLiandu.setText("0%");
                seekbarTemperature.setProgress((int) (mProgress - 1800));
                assignment();
                // Turning the switch off means later drags, brightness changes and hold steps do
                // not send until the user turns it back on.
                switchFingerline.setChecked(false);
                if (getip().size() > 0) {
                    // Unlike the other handlers, reset always sends to each device's IP with
                    // brightness 0 and temperature 0, whatever Constant.isAllSelected() returns.
                    for (AddEquipmentBean addEquipmentBean : getip()) {
                        byte[] sendData = framing.framingData06(addEquipmentBean.getIp(), Constant.gettargetPort(),
                                TUNED_LIGHT, 0);
                        udpClient.send(sendData, addEquipmentBean.getIp());
                    }
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_set));
                }
                break;
            //电源开关
            case R.id.switch_fingerline:
                if (getip().size() > 0) {
                    // The switch has already toggled when the click arrives, so isChecked() gives
                    // the new state.
                    if (switchFingerline.isChecked()) {
                        ToastUtil.ToastBelowshow(getString(R.string.opened));
                        // Turning on sends the brightness bar's current value together with the
                        // current mProgress.
                        TUNED_LIGHT = ColorSeekBarLd.getProgress();
                        if (Constant.isAllSelected()) {
                            byte[] sendData = framing.framingData06(Constant.HOST_ADDRESS, Constant.gettargetPort(),
                                    TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                            udpClient.send(sendData, Constant.HOST_ADDRESS);
                        } else {
                            for (AddEquipmentBean addEquipmentBean : getip()) {
                                byte[] sendData = framing.framingData06(addEquipmentBean.getIp(), Constant.gettargetPort(),
                                        TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                                udpClient.send(sendData, addEquipmentBean.getIp());
                            }
                        }
                    } else {
                        ToastUtil.ToastBelowshow(getString(R.string.Closed));
                        ToastUtil.ToastBelowshow(getString(R.string.Closed));
                        // Turning off sends brightness 0 and temperature 0, and TUNED_LIGHT stays
                        // 0 until the brightness bar or the switch changes it again.
                        TUNED_LIGHT = 0;
                        if (Constant.isAllSelected()) {
                            byte[] sendData = framing.framingData06(Constant.HOST_ADDRESS, Constant.gettargetPort(),
                                    TUNED_LIGHT, 0);
                            udpClient.send(sendData, Constant.HOST_ADDRESS);
                        } else {
                            for (AddEquipmentBean addEquipmentBean : getip()) {
                                byte[] sendData = framing.framingData06(addEquipmentBean.getIp(), Constant.gettargetPort(), TUNED_LIGHT, 0);
                                udpClient.send(sendData, addEquipmentBean.getIp());
                            }
                        }
                        for (AddEquipmentBean addEquipmentBean : getip()) {
                        }
                    }
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_set));
                }
                break;
            case R.id.ll_temperature_value:
                if (getip().size() > 0) {
                    // The picker opens only when devices exist and the switch is on; its confirm
                    // button does not check these again.
                    if (!switchFingerline.isChecked()) {
                        ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                    } else {
                        temperatureDialog.show();
                    }
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_set));
                }
                break;
            default:
                break;
        }
    }

    private void initListener() {
        ColorSeekBarLd.setProgress(80);  //设置初始值
        ColorSeekBarLd.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                // Only progress fills the %d; the extra progressFloat argument is ignored by
                // String.format.
                String s = String.format(Locale.CHINA, "%d", progress, progressFloat);
                // Parses the formatted text back, so TUNED_LIGHT equals progress, for example 65
                // shown as "65%".
                TUNED_LIGHT = Integer.valueOf(s);
                tvLiandu.setText(s + "%");
                if (getip().size() > 0) {
                    // TUNED_LIGHT and the percent label update even with the switch off, so
                    // turning the switch on later sends the latest brightness.
                    if (!switchFingerline.isChecked()) {
                        ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                    } else {
                        if (Constant.isAllSelected()) {
                            byte[] sendData = framing.framingData06(Constant.HOST_ADDRESS, Constant.gettargetPort(),
                                    TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                            udpClient.send(sendData, Constant.HOST_ADDRESS);
                        } else {
                            for (AddEquipmentBean addEquipmentBean : getip()) {
                                byte[] sendData = framing.framingData06(addEquipmentBean.getIp(), Constant.gettargetPort(),
                                        TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                                udpClient.send(sendData, addEquipmentBean.getIp());
                            }
                        }
                    }
                } else {
                    ToastUtil.ToastBelowshow(getString(R.string.select_lamps_first));
                }
            }

            @Override
            public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);

            }
        });
    }

    /**
     * 防止重复点击
     */
    private static long lastClickTime;
    /**
     * Minimum gap between clicks for isFastClick, in milliseconds.
     */
    private static final int MIN_DELAY_TIME = 2000;  // 两次点击间隔不能少于2000ms

    /**
     * Returns true when called less than 2000 ms after the previous call, and always records the
     * new time: calls at 0 ms and 1500 ms return false, then true. The shared static timestamp
     * covers every instance.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    private void assignment() {

        // Both labels show mProgress rounded by df with a K suffix, for example "3200K".
        tvValue.setText(df.format(mProgress) + "K");
        tvTemperatureValue.setText(df.format(mProgress) + "K");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The UDP client is created in initView and released here with the view, so a new view
        // builds a new client. A button still held stops stepping with it.
        if (udpClient != null) {
            udpClient.destory();
        }
        isHolding = false;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_color_temperature;
    }

    /**
     * Datagrams delivered by the UDP client are not processed here.
     */
    @Override
    public void receiver(byte[] data, String host) {

    }


    @SuppressLint("ClickableViewAccessibility")
    private void initCustomOptionPicker() {
        //条件选择器初始化，自定义布局
        temperatureDialog = new BaseDialog.Builder<>(getActivity()).setContentView(R.layout.dialog_temperature);
        View view = temperatureDialog.getContentView();
        // Picker values run from 1 to 14 and map to data[value - 1], so value 1 shows "1800K".
        NumberPicker pickerView = view.findViewById(R.id.pickerView);
        View tvCancel = view.findViewById(R.id.tv_click);
        TextView tvEnsure = view.findViewById(R.id.tv_ok);
        final String[] data = new String[]{"1800K", "2200K", "2700K", "3000K", "3200K",
                "3500K", "4000K", "4200K", "4500K", "5600K", "6000K", "6500K", "7200K", "8000K"};
        pickerView.setDisplayedValues(data);// 设置数据
        pickerView.setMinValue(1);  //设置最小值
        pickerView.setMaxValue(data.length);  //设置最大值
        pickerView.setValue(1);  //设置初始值
        // Without wrapping, the wheel stops at 1800K and 8000K instead of cycling.
        pickerView.setWrapSelectorWheel(false);

        tvCancel .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                temperatureDialog.dismiss();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Value 5 selects "3200K", and the next line strips the trailing K to give "3200".
                String str = data[pickerView.getValue() - 1];
                String str2 = str.substring(0, str.length() - 1); // 去掉最后一位字符
                mProgress = Float.parseFloat(str2);
                // The chosen Kelvin goes back to arc units: 3200 K becomes 1400.
                seekbarTemperature.setProgress((int) (mProgress - 1800));
                assignment();
                // The frame uses the current TUNED_LIGHT, so the lamp keeps its brightness while
                // the temperature changes.
                if (Constant.isAllSelected()) {
                    byte[] sendData = framing.framingData06(Constant.HOST_ADDRESS, Constant.gettargetPort(),
                            TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                    udpClient.send(sendData, Constant.HOST_ADDRESS);
                } else {
                    for (AddEquipmentBean addEquipmentBean : getip()) {
                        byte[] sendData = framing.framingData06(addEquipmentBean.getIp(), Constant.gettargetPort(),
                                TUNED_LIGHT, Integer.valueOf(df.format(mProgress)));
                        udpClient.send(sendData, addEquipmentBean.getIp());
                    }
                }
                temperatureDialog.dismiss();
            }
        });
    }
}
