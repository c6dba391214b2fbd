/*
 * Drives a multi-channel light mixer over UDP. Six seek bars set the red, green, blue, amber, lime
 * and cyan levels, and a bubble seek bar sets the dimmer. Each change updates the labels, stores
 * the level as decimal text, and calls send05, which builds a frame with framing.framingData05 and
 * sends it through the NettyUdpClient made in initView. The switch gates output: when it is on,
 * the stored levels go out; when it is off, an all-zero frame goes out. Constant.isAllSelected() picks
 * between sending to Constant.HOST_ADDRESS alone or to every address from getip().
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseFragment;
import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.netty.NettyUdpClient;
import com.elrivia.yajiangzhineng.netty.UdpReceiverMsg;
import com.elrivia.yajiangzhineng.utils.LogUtil;
import com.elrivia.yajiangzhineng.utils.ToastUtil;
import com.elrivia.yajiangzhineng.view.widget.KBubbleSeekBar;

import java.util.Locale;

import me.jessyan.autosize.utils.ScreenUtils;

public class MixerFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, UdpReceiverMsg {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.kbs_red)
    SeekBar kbsRed;
    @BindView(R.id.kbs_green)
    SeekBar kbsGreen;
    @BindView(R.id.kbs_blue)
    SeekBar kbsBlue;
    @BindView(R.id.kbs_yellow)
    SeekBar kbsYellow;
    @BindView(R.id.kbs_bright_green)
    SeekBar kbsBrightGreen;
    @BindView(R.id.kbs_bright_yellow)
    SeekBar kbsBrightYellow;
    @BindView(R.id.tv_amber)
    TextView tvAmber;
    @BindView(R.id.tv_lime)
    TextView tvLime;
    @BindView(R.id.tv_red)
    TextView tvRed;
    @BindView(R.id.tv_green)
    TextView tvGreen;
    @BindView(R.id.tv_blue)
    TextView tvBlue;
    @BindView(R.id.tv_cyan)
    TextView tvCyan;
    @BindView(R.id.rl_kbs)
    RelativeLayout rlKbs;
    @BindView(R.id.Title_tv)
    ImageView TitleTv;
    @BindView(R.id.iv_refresh)
    Button ivRefresh;
    @BindView(R.id.switch_fingerline)
    Switch switchFingerline;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ColorSeekBar_ld)
    KBubbleSeekBar ColorSeekBarLd;
    @BindView(R.id.tv_kbs_red)
    TextView tvKbsRed;
    @BindView(R.id.tv_kbs_green)
    TextView tvKbsGreen;
    @BindView(R.id.tv_kbs_blue)
    TextView tvKbsBlue;
    @BindView(R.id.tv_kbs_yellow)
    TextView tvKbsYellow;
    @BindView(R.id.tv_kbs_bright_green)
    TextView tvKbsBrightGreen;
    @BindView(R.id.tv_kbs_bright_yellow)
    TextView tvKbsBrightYellow;
    @BindView(R.id.tv_liandu)
    TextView tvLiandu;
    @BindView(R.id.rl_liandu)
    RelativeLayout rlLiandu;
    @BindView(R.id.rl_sezhi)
    RelativeLayout rlSezhi;


    /**
     * Created in initView and released in onDestroyView. Every send in this class goes through it.
     */
    NettyUdpClient udpClient;
    /**
     * Levels are kept as decimal strings because framingData05 takes them in that form. The dimmer
     * starts at 80 to match the progress set in initListener, and each colour starts at 127, the
     * middle of its range.
     */
    private String mDimmer = "80";//ld	亮度
    private String mRed = "127";//R	0-255	红
    private String mGreen = "127";//G	0-255	绿
    private String mBlue = "127";//B	0-255	蓝
    private String mAmber = "127";//A	0-255	琥珀
    private String mLime = "127";//L	0-255	柠檬
    private String mCyan = "127";//C	0-255	青

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_mixer;
    }

    @Override
    protected void initView() {
        initListener();
                llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
                kbsRed.setOnSeekBarChangeListener(this);
        kbsGreen.setOnSeekBarChangeListener(this);
        kbsBlue.setOnSeekBarChangeListener(this);
        kbsYellow.setOnSeekBarChangeListener(this);
        kbsBrightYellow.setOnSeekBarChangeListener(this);
        kbsBrightGreen.setOnSeekBarChangeListener(this);

        udpClient = new NettyUdpClient(this);

    }

    private void initListener() {
        // The bar is set to 80 before its listener is registered, so this first value triggers no
        // send and matches the default in mDimmer.
        ColorSeekBarLd.setProgress(80);
        ColorSeekBarLd.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                // The %d pattern is filled from progress alone. The text becomes mDimmer, and the
                // label adds a percent sign, so progress 65 gives "65" and "65%".
                String format = String.format(Locale.CHINA, "%d", progress, progressFloat);
                mDimmer = format;
                tvLiandu.setText(format + "%");
                // Dimmer changes send only while the switch is on. The colour bars call send05
                // regardless, and send05 handles the off state itself.
                if (switchFingerline.isChecked()) {
                    send05();
                }
            }

            @Override
            public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // udpClient stays null if initView never ran, and destory is skipped in that case.
        if (udpClient != null) {
            udpClient.destory();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each branch maps one bar to its level field, its short label such as "R:127" and its
        // numeric label, then sends the whole set so the device always gets all seven levels
        // together. This also fires on programmatic setProgress calls that change a value, as in
        // the refresh branch.
        switch (seekBar.getId()) {
            case R.id.kbs_red://红
                //更新对应seekBar的数值
                mRed = String.valueOf(progress);
                tvRed.setText("R:" + mRed);
                tvKbsRed.setText(mRed);
                send05();
                break;
            case R.id.kbs_green://绿
                mGreen = String.valueOf(progress);
                tvGreen.setText("G:" + mGreen);
                tvKbsGreen.setText(mGreen);
                send05();
                break;
            case R.id.kbs_blue://蓝
                mBlue = String.valueOf(progress);
                tvBlue.setText("B:" + mBlue);
                tvKbsBlue.setText(mBlue);
                send05();
                break;
            case R.id.kbs_yellow://琥珀
                mAmber = String.valueOf(progress);
                tvAmber.setText("A:" + mAmber);
                tvKbsYellow.setText(mAmber);
                send05();
                break;
            case R.id.kbs_bright_yellow://柠檬
                mLime = String.valueOf(progress);
                tvLime.setText("L:" + mLime);
                tvKbsBrightYellow.setText(mLime);
                send05();
                break;
            case R.id.kbs_bright_green://青
                mCyan = String.valueOf(progress);
                tvCyan.setText("C:" + mCyan);
                tvKbsBrightGreen.setText(mCyan);
                send05();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.kbs_red:
                //防止SeekBar冲突
                kbsRed.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.kbs_green:
                kbsGreen.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.kbs_blue:
                kbsBlue.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.kbs_yellow:
                kbsYellow.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.kbs_bright_yellow:
                tvKbsBrightYellow.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.kbs_bright_green:
                tvKbsBrightGreen.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.kbs_red:
                kbsRed.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case R.id.kbs_green:
                kbsGreen.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case R.id.kbs_blue:
                kbsBlue.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case R.id.kbs_yellow:
                kbsYellow.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case R.id.kbs_bright_yellow:
                tvKbsBrightYellow.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case R.id.kbs_bright_green:
                tvKbsBrightGreen.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiver(byte[] answer, String ip) {

    }

    /**
     * When the switch is on and isAllSelected() is true, one frame with the stored levels goes to
     * HOST_ADDRESS. Otherwise one frame goes to each listed device, addressed to its ip on
     * Constant.gettargetPort(), or a toast asks the user to select lamps if the list is empty.
     * When the switch is off, a toast asks the user to turn it on, and an all-zero frame follows
     * the same routing, with an empty list sending nothing.
     */
    private void send05() {
        try {
            if (switchFingerline.isChecked()) {
                LogUtil.d("switch", "开" + Constant.isAllSelected());
                if (Constant.isAllSelected()) {
                    udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), mDimmer, mRed, mGreen, mBlue, mAmber, mLime, mCyan), Constant.HOST_ADDRESS);
                } else {
                    if (getip().size() > 0) {
                        for (AddEquipmentBean bean : getip()) {
                            udpClient.send(framing.framingData05(bean.getIp(), Constant.gettargetPort(), mDimmer, mRed, mGreen, mBlue, mAmber, mLime, mCyan), bean.getIp());
                        }
                    } else {
                        ToastUtil.ToastBelowshow(getString(R.string.select_lamps_first));
                    }

                }

            } else {
                if (!switchFingerline.isChecked()) {
                    ToastUtil.ToastBelowshow(getString(R.string.right_switch));
                }
                if (Constant.isAllSelected()) {
                    udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), Constant.HOST_ADDRESS);
                } else {
                    if (getip().size() > 0) {
                        for (AddEquipmentBean bean : getip()) {
                            udpClient.send(framing.framingData05(bean.getIp(), Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), bean.getIp());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while framing or sending is printed and dropped, so moving a slider does
            // not crash the screen.
            e.printStackTrace();
        }

    }

    @OnClick({R.id.switch_fingerline, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The Switch has already toggled when this click arrives, so isChecked holds the new
            // state. Off zeroes the dimmer and sends an all-zero frame, and on restores the dimmer
            // from the bar and sends the stored levels.
            case R.id.switch_fingerline:
                if (!switchFingerline.isChecked()) {
                    mDimmer = "0";
                    ToastUtil.ToastBelowshow(getString(R.string.Closed));

                    if (Constant.isAllSelected()) {
                        udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), Constant.HOST_ADDRESS);
                    } else {
                        if (getip().size() > 0) {
                            //发送列表中的IP
                            for (AddEquipmentBean bean : getip()) {
                                udpClient.send(framing.framingData05(bean.getIp(), Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), bean.getIp());
                            }
                        }
                    }
                } else {
                    // Reading the bar undoes the "0" written into mDimmer when the switch was
                    // turned off.
                    mDimmer = String.valueOf(ColorSeekBarLd.getProgress());
                    ToastUtil.ToastBelowshow(getString(R.string.opened));
                    send05();
                }
                break;
            case R.id.iv_refresh:
                // Resets everything to zero. The switch is turned off first, so each setProgress
                // below that changes a bar fires onProgressChanged, and that calls send05 on its
                // off path, which shows a toast and sends an all-zero frame.
                switchFingerline.setChecked(false);
                mDimmer = "0";
                mRed = "0";
                mGreen = "0";
                mBlue = "0";
                mAmber = "0";
                mLime = "0";
                mCyan = "0";
                kbsRed.setProgress(0);//R	0-255	红
                kbsGreen.setProgress(0);//G	0-255	绿
                kbsBlue.setProgress(0);//B	0-255	蓝
                kbsYellow.setProgress(0);//A	0-255	琥珀
                kbsBrightYellow.setProgress(0);//L	0-255	柠檬
                kbsBrightGreen.setProgress(0);//C	0-255	青
                ColorSeekBarLd.setProgress(0);
                tvRed.setText("R:0");
                tvGreen.setText("G:0");
                tvBlue.setText("B:0");
                tvAmber.setText("A:0");
                tvLime.setText("L:0");
                tvCyan.setText("C:0");
                //发送到默认地址，否则发送到列表中的每个IP
                if (Constant.isAllSelected()) {
                    udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), Constant.HOST_ADDRESS);
                } else {
                    if (getip().size() > 0) {
                        //发送列表中的IP
                        for (AddEquipmentBean bean : getip()) {
                            udpClient.send(framing.framingData05(bean.getIp(), Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), bean.getIp());
                        }
                    }
                }
                break;
        }
    }
}
