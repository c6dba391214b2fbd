/*
 * Drives the preset colour screen, turning swatch taps, brightness changes and the on/off switch
 * into UDP frames for the lamps. initView pads the title row, sets up the eight-column grid,
 * creates a fresh NettyUdpClient and attaches the seek-bar listener. initData fills the 48
 * swatches once and attaches an adapter whose click handler moves the selection. mIndex and
 * mDimmer are the shared state: each handler updates them before calling send07, which reads both.
 * Incoming UDP data is ignored, and onDestroyView releases the client created in initView.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.adapter.PresetColorSelectAdapter;
import com.elrivia.yajiangzhineng.base.BaseFragment;
import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.bean.PresetColorSelectBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.netty.NettyUdpClient;
import com.elrivia.yajiangzhineng.netty.UdpReceiverMsg;
import com.elrivia.yajiangzhineng.utils.ToastUtil;
import com.elrivia.yajiangzhineng.view.RoundImageView;
import com.elrivia.yajiangzhineng.view.widget.KBubbleSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Preset colour screen. Picking a swatch or moving the brightness bar sends a frame 07 carrying
 * mDimmer and mIndex. Turning the switch off or tapping refresh sends an all-zero frame 05. Frames
 * go to the host address when Constant.isAllSelected() is true, otherwise to every added device.
 */
public class PresetFragment extends BaseFragment implements UdpReceiverMsg {

  @BindView(R.id.Title_tv)
  ImageView TitleTv;
  @BindView(R.id.Color_RoundImageView)
  RoundImageView ColorRoundImageView;
  @BindView(R.id.Refresh_iv)
  ImageView RefreshIv;
  @BindView(R.id.ColorRecyclerView)
  RecyclerView ColorRecyclerView;
  @BindView(R.id.ColorSeekBar_sb)
  KBubbleSeekBar ColorSeekBarSb;
  @BindView(R.id.ll_title)
  LinearLayout llTitle;
  @BindView(R.id.switch1)
  Switch switch1;
  @BindView(R.id.tv_liandu)
  TextView tvLiandu;
  @BindView(R.id.rl_liandu)
  RelativeLayout rlLiandu;


  /**
   * Swatch list that outlives view recreation. Each entry's select flag drives its highlight. The
   * tap handler clears one flag before setting another, so at most one flag is set.
   */
  private List<PresetColorSelectBean> mColorList = new ArrayList<>();
  private PresetColorSelectAdapter adapter;
  /**
   * Position of the selected swatch. It is 0 before any tap and after refresh, and it is sent as
   * the colour index in frame 07.
   */
  private int mIndex = 0;
  /**
   * Brightness percentage taken from the seek bar. It is set to 0 when the switch is turned off or
   * refresh is tapped.
   */
  private int mDimmer;
  /**
   * Created in initView and destroyed in onDestroyView, so each new view gets its own client.
   */
  private NettyUdpClient udpClient;
  /**
   * Guard that keeps initData from adding the swatches again when it runs for a new view of the
   * same fragment instance.
   */
  boolean iscolor = false;
  /**
   * Layout inflated for this fragment.
   */
  @Override
  protected int setLayoutResourceID() {// 设置布局id
    return R.layout.fragment_preset;
  }

  @Override
  protected void initView() {

    // Top padding equal to the status bar height keeps the title row below the status bar.
    llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    // Eight columns lay the 48 swatches out as six rows.
    ColorRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 8));
    udpClient = new NettyUdpClient(this);

    // The preview starts with a white 3-pixel stroke. The cast relies on shape_white being a shape
    // drawable, which inflates as a GradientDrawable.
    ColorRoundImageView.setBackgroundResource(R.drawable.shape_white);
    GradientDrawable gradientDrawable = (GradientDrawable) ColorRoundImageView.getBackground();
    gradientDrawable.setStroke(3, getResources().getColor(R.color.white));

    // Listener setup runs here, after the seek bar and text views have been bound.
    initListener();
  }

  @Override
  protected void initData() {
   // mColorList is a field, so without this flag a second initData call would append another 48
   // entries.
   if(! iscolor){
     iscolor=true;
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor1, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor2, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor3, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor4, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor5, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor6, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor7, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor8, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor9, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor10, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor11, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor12, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor13, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor14, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor15, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor16, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor17, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor18, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor19, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor20, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor21, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor22, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor23, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor24, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor25, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor26, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor27, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor28, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor29, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor30, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor31, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor32, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor33, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor34, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor35, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor36, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor37, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor38, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor39, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor40, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor41, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor42, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor43, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor44, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor45, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor46, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor47, false));
     mColorList.add(new PresetColorSelectBean(R.color.PresetColor48, false));
   }

    // A new adapter is built on every call over the same list, so the selection flags carry over
    // to the new view.
    adapter = new PresetColorSelectAdapter(mColorList);
    ColorRecyclerView.setAdapter(adapter);

    adapter.setOnItemClickListener((adapter, view, position) -> {
      // The preview shows the tapped colour, and its stroke uses the same colour resource.
      ColorRoundImageView.setImageResource(mColorList.get(position).getColor());
      ColorRoundImageView.setBackgroundResource(R.drawable.shape_white);
      GradientDrawable gradientDrawable = (GradientDrawable) ColorRoundImageView.getBackground();
      gradientDrawable.setStroke(3, getResources().getColor(mColorList.get(position).getColor()));

      // Clears the previous selection before setting the new one. On the first tap mIndex is 0, so
      // this only clears an entry that was already unselected.
      mColorList.get(mIndex).setSelect(false);
      mColorList.get(position).setSelect(true);

      // Both the old and new rows are redrawn. Tapping the same swatch twice notifies that row
      // twice, and it stays selected because false is set before true.
      adapter.notifyItemChanged(mIndex);
      adapter.notifyItemChanged(position);
      mIndex = position;
      // mIndex is updated before send07, so the frame carries the new position.
      send07();
    });
  }
  /**
   * 监听
   */
  private void initListener() {

    // Brightness starts at 80.
    ColorSeekBarSb.setProgress(80);
    ColorSeekBarSb.setOnProgressChangedListener(new KBubbleSeekBar.OnProgressChangedListenerAdapter() {
      @Override
      public void onProgressChanged(KBubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, progressFloat, fromUser);
        // Only progress is formatted; the extra float argument has no format specifier and is
        // ignored. The resulting string is parsed back into mDimmer and reused for the label.
        String value = String.format(Locale.CHINA, "%d", progress, progressFloat);
        mDimmer = Integer.valueOf(value);
        // The percentage is scaled to an alpha value with integer division: progress 80 gives 80 *
        // 255 / 100 = 204.
        ColorRoundImageView.setAlpha(mDimmer * 255 / 100);
        tvLiandu.setText(value + "%");
        // Frames are sent only while the switch is on. With it off, dragging updates only the
        // preview and the label.
        if (switch1.isChecked()) send07();
      }

      @Override
      public void getProgressOnActionUp(KBubbleSeekBar seekBar, int progress, float progressFloat) {
        super.getProgressOnActionUp(seekBar, progress, progressFloat);
      }
    });
  }

  /**
   * The refresh image and the switch both arrive here and are told apart by view id.
   */
  @OnClick({R.id.Refresh_iv, R.id.switch1})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.Refresh_iv:
        // Refresh resets brightness, clears the selected swatch and the preview, moves mIndex back
        // to 0 and turns the switch off. It then sends the all-zero frame itself, because
        // setChecked does not raise a click.
        mDimmer = 0;
        ColorSeekBarSb.setProgress(0);

        mColorList.get(mIndex).setSelect(false);
        ColorRoundImageView.setImageResource(R.color.transparent);

        ColorRoundImageView.setBackgroundResource(R.drawable.shape_white);
        GradientDrawable gradientDrawable = (GradientDrawable) ColorRoundImageView.getBackground();
        gradientDrawable.setStroke(3, getResources().getColor(R.color.white));

        adapter.notifyItemChanged(mIndex);
        // Row 0 is redrawn because mIndex returns to 0.
        adapter.notifyItemChanged(0);
        mIndex = 0;

        switch1.setChecked(false);

        if (Constant.isAllSelected()) {
          udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), Constant.HOST_ADDRESS);
        } else {//判断都是是否添加设备
          // If not all lamps are selected and no device has been added, nothing is sent and the
          // user is asked to pick lamps.
          if (getip().size() > 0) {
            for (AddEquipmentBean addEquipmentBean : getip()) {
              udpClient.send(framing.framingData05(addEquipmentBean.getIp(), Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), addEquipmentBean.getIp());
            }
          } else {
            ToastUtil.ToastBelowshow(getString(R.string.select_lamps_first));
          }
        }
        break;
      case R.id.switch1:
        // A switch toggles before its click is delivered, so isChecked already holds the new state
        // here.
        if (!switch1.isChecked()) {
          mDimmer = 0;
          ToastUtil.ToastBelowshow(getString(R.string.Closed));
          if (Constant.isAllSelected()) {
            udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), Constant.HOST_ADDRESS);
          } else {//判断都是是否添加设备
            if (getip().size() > 0) {
              for (AddEquipmentBean addEquipmentBean : getip()) {
                udpClient.send(framing.framingData05(addEquipmentBean.getIp(), Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), addEquipmentBean.getIp());
              }
            } else {
              ToastUtil.ToastBelowshow(getString(R.string.select_lamps_first));
            }
          }
        } else {
          // Turning the switch on restores mDimmer from the seek bar and resends the current
          // swatch.
          mDimmer = ColorSeekBarSb.getProgress();
          ToastUtil.ToastBelowshow(getString(R.string.opened));
          send07();
        }

        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // udpClient is null if initView never ran.
    if (udpClient != null) {
      udpClient.destory();
    }
  }

  /**
   * Sends frame 07 with mDimmer and mIndex when the switch is on. Otherwise it shows a prompt and
   * sends the all-zero frame 05. Any exception while building or sending is caught and printed, so
   * a failed send leaves the screen as it is.
   */
  private void send07() {
    try {
      if (switch1.isChecked()) {
        if (Constant.isAllSelected()) {
          udpClient.send(framing.framingData07(Constant.HOST_ADDRESS, Constant.gettargetPort(), mDimmer, mIndex), Constant.HOST_ADDRESS);
        } else {//判断都是是否添加设备
          if (getip().size() > 0) {
            for (AddEquipmentBean addEquipmentBean : getip()) {
              udpClient.send(framing.framingData07(addEquipmentBean.getIp(), Constant.gettargetPort(), mDimmer, mIndex), addEquipmentBean.getIp());
            }
          } else {
            ToastUtil.ToastBelowshow(getString(R.string.select_lamps_first));
          }
        }
      } else {
        if (!switch1.isChecked()) {
          ToastUtil.ToastBelowshow(getString(R.string.right_switch));
        }
        if (Constant.isAllSelected()) {
          udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), Constant.HOST_ADDRESS);
        } else {//判断都是是否添加设备
          // In the off branch no prompt is shown when no device has been added; the frame is
          // simply skipped.
          if (getip().size() > 0) {
            for (AddEquipmentBean addEquipmentBean : getip()) {
              udpClient.send(framing.framingData05(addEquipmentBean.getIp(), Constant.gettargetPort(), "0", "0", "0", "0", "0", "0", "0"), addEquipmentBean.getIp());
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Data arriving on the client is ignored.
   */
  @Override
  public void receiver(byte[] bytes, String ip) {

  }
}
