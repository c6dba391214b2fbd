/*
 * Shows 40 preset slots in a paged grid, 20 per page. Each slot's colour frames are stored as
 * database rows keyed by the slot index as a string. The sticky FramingDataEvent delivers the
 * latest frames into colorDataInfos. When isSaveSend is 2, tapping a slot opens a dialog that
 * saves those frames under that slot. Otherwise, tapping a slot plays its stored frames over UDP
 * on a background thread. Slot labels live in models, which is serialised as JSON into Constant's
 * grid view name after every change, and the grid is re-initialised each time while keeping its
 * current page.
 */
package com.elrivia.yajiangzhineng.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valravel.soft.gridviewpager.GridItemClickListener;
import com.valravel.soft.gridviewpager.GridViewPager;
import com.valravel.soft.gridviewpager.Model;
import com.evtevia.pda.greendao.dao.DBCommit;
import com.evtevia.pda.greendao.entity.ColorDataInfo;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;
import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.dialog.BaseDialog;
import com.elrivia.yajiangzhineng.events.FramingDataEvent;
import com.elrivia.yajiangzhineng.netty.NettyUdpClient;
import com.elrivia.yajiangzhineng.netty.UdpReceiverMsg;
import com.elrivia.yajiangzhineng.utils.LogUtil;
import com.elrivia.yajiangzhineng.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresetActivity extends BaseActivity implements UdpReceiverMsg {

    /**
     * Builders are kept in fields so that the click handlers inside each dialog can dismiss the
     * same instance.
     */
    private BaseDialog.Builder presetSetDialog;
    @BindView(R.id.UpLoad_iv)
    ImageView UpLoadIv;
    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImgLl;
    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.LeftImg_iv)
    ImageView LeftImgIv;
    @BindView(R.id.Title_ll)
    LinearLayout TitleLl;
    @BindView(R.id.gridNine)
    GridViewPager<String> mGridView;
    private BaseDialog.Builder renameDialog;
    @BindView(R.id.RightImg_iv)
    ImageView RightImgIv;
    @BindView(R.id.RightText_tv)
    TextView RightTextTv;
    @BindView(R.id.Title_Rl)
    RelativeLayout TitleRl;
    @BindView(R.id.RightImg_ll)
    LinearLayout RightImgLl;
    /**
     * Read from the intent extras in initView. The value 2 makes taps open the save dialog; any
     * other value makes taps play the slot.
     */
    private int isSaveSend = 0;
    private NettyUdpClient udpClient;
    /**
     * The list index equals the slot number that is used, as a string, for the database key.
     */
    private List<Model<String>> models = new ArrayList<>();//九宫格本地文件保存到本地

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // Clearing sendEnabled makes a running playback thread stop sending on its next frame even if
        // the interrupt is missed.
        sendEnabled=0;

        // Interrupting wakes the thread from its 20 ms sleep, which ends it through
        // InterruptedException.
        if (thread != null)
            thread.interrupt();

        if (udpClient != null) {
            udpClient.destory();
        }
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Latest frames received from FramingDataEvent. The save dialog replaces each entry with a
     * copy keyed to the chosen slot.
     */
    private List<ColorDataInfo> colorDataInfos = new ArrayList<ColorDataInfo>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_preset;
    }

    @Override
    public void initView() {
        // Pushes the title bar below the status bar by that bar's height.
        TitleLl.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        TitleTv.setText(R.string.Scene);
        RightTextTv.setText(R.string.cancle);
        // Starts outside edit mode: the edit icon is shown and the cancel text is hidden.
        // onViewClicked tells the two modes apart by which of these views is visible.
        RightTextTv.setVisibility(View.GONE);
        RightImgIv.setImageResource(R.drawable.edit_white);
        RightImgLl.setVisibility(View.VISIBLE);
        // Because the subscriber is sticky, the last FramingDataEvent posted before this call is
        // delivered right after registration.
        EventBus.getDefault().register(this);

        udpClient = new NettyUdpClient(this);
        initListener();
        // With 20 items per page, the 40 slots fill two pages.
        mGridView.setPageSize(20);

        String gridViewName = Constant.getGridViewName();
        // On first use, builds 40 models whose first argument runs from "1" to "40", because ++i
        // increments before its value is read. All other fields start empty, and the list is
        // persisted at once.
        if (gridViewName.isEmpty()) {
            int i = 0;
            while (i < 40) {
                models.add(new Model<>(String.valueOf(++i), "", ""));
            }
            Constant.setGridViewName(gson.toJson(models, new TypeToken<List<Model<String>>>() {
            }.getType()));
        } else {
            // The loop below reads indices 0 to 39, so the stored list is expected to hold 40
            // entries. A slot with no database rows has its label cleared, so a name never
            // outlives its frames.
            models = gson.fromJson(gridViewName, new TypeToken<List<Model<String>>>(){}.getType());
            for (int i=0;i<40;i++){
                List<ColorDataInfo> slotRows=DBCommit.getColorDataInfoDBManager(this).queryColorDataInfo(String.valueOf(i));
                if (slotRows.size()==0){
                    models.get(i).setDescription("");
                }
            }
            Constant.setGridViewName(gson.toJson(models, new TypeToken<List<Model<String>>>(){}.getType()));
        }

        // init rebuilds the pager and may reset its page. Saving the index first and restoring it
        // afterwards keeps the user on the same page; the same pattern recurs after every init
        // below.
        int curIndex = mGridView.getCurIndex();//记录当前item
        mGridView.init(models, false);
        mGridView.setCurIndex(curIndex);//设置到当前item

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which selects play mode.
        isSaveSend = extras.getInt("isSaveSend");
    }

    private void initListener() {
        // Loads no images. In this class the icon field is only ever set to "1" for the playing
        // slot or "" otherwise.
        mGridView.setImageLoader((context, path, imageView) -> {
        });

        mGridView.setGridItemClickListener(new GridItemClickListener() {
            @Override
            public void click(int position, Model model) {
                if (2 == isSaveSend) {
                    dialogShowPresetSet(position);
                } else {
                    // Tapping the slot that is playing stops playback. The thread is interrupted,
                    // the markers are cleared and the state is reset; playingPosition 41 lies
                    // outside 0 to 39, so it matches no slot.
                    if (playingPosition == position) {
                        if (thread != null) {
                            thread.interrupt();
                            thread = null;
                            for (Model dataBean : models) {
                                dataBean.setIcon("");
                            }
                            isPlaying = false;
                            sendEnabled = 0;
                            playingPosition = 41;
                            int curIndex = mGridView.getCurIndex();//记录当前item
                            mGridView.init(models, false);
                            mGridView.setCurIndex(curIndex);//设置到当前item
                            return;
                        }
                    }

                    // Tapping a different slot while playing stops the old thread before a new one
                    // starts. sendEnabled is left as it is because it is set again below.
                    if (isPlaying) {
                        if (thread != null) {
                            thread.interrupt();
                            thread = null;
                            for (Model dataBean : models) {
                                dataBean.setIcon("");
                            }
                            isPlaying = false;
                            int curIndex = mGridView.getCurIndex();//记录当前item
                            mGridView.init(models, false);
                            mGridView.setCurIndex(curIndex);//设置到当前item
                        }
                    }
                    playingPosition = position;
                    List<ColorDataInfo> slotFrames = DBCommit.getColorDataInfoDBManager(PresetActivity.this).queryColorDataInfo(String.valueOf(position));
                    if (slotFrames != null && slotFrames.size() > 0) {
                        for (Model dataBean : models) {
                            dataBean.setIcon("");
                        }
                        // Marks only the tapped slot, so at most one slot shows the playing icon.
                        models.get(position).setIcon("1");
                        int curIndex = mGridView.getCurIndex();//记录当前item
                        mGridView.init(models, false);
                        mGridView.setCurIndex(curIndex);//设置到当前item
                        isPlaying = true;
                        // A frame is sent only while both sendEnabled is 1 and isPlaying is true.
                        // Clearing either one lets the loop run on silently to its end.
                        sendEnabled = 1;
                        // 逐帧发送预设颜色数据
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // With no target devices configured the thread ends before
                                    // sending anything, and isPlaying stays true until another tap.
                                    if (getip() == null || getip().size() <= 0) {
                                        ToastUtil.ToastBelowshow(getString(R.string.Please_set));
                                        return;
                                    }
                                    // Each frame waits 20 ms before it is sent, so N frames take
                                    // about N × 20 ms plus send time. For example, 50 frames take
                                    // roughly one second.
                                    for (ColorDataInfo colorDataInfo : slotFrames) {
                                        Thread.sleep(20);
                                        if (sendEnabled == 1) {
                                            if (isPlaying) {
                                                // When Constant.isAllSelected() is true, one send goes to
                                                // HOST_ADDRESS; otherwise each frame goes to every
                                                // configured device IP.
                                                if (Constant.isAllSelected()) {
                                                    udpClient.send(framing.framingData05(Constant.HOST_ADDRESS, Constant.gettargetPort(),
                                                            colorDataInfo.getTunedLight(), colorDataInfo.getRed(),
                                                            colorDataInfo.getGreen(), colorDataInfo.getBlue(), "0", "0", "0"), Constant.HOST_ADDRESS);
                                                } else {
                                                    for (AddEquipmentBean addEquipmentBean : getip()) {
                                                        udpClient.send(framing.framingData05(addEquipmentBean.getIp(), Constant.gettargetPort(),
                                                                colorDataInfo.getTunedLight(), colorDataInfo.getRed(),
                                                                colorDataInfo.getGreen(), colorDataInfo.getBlue(), "0", "0", "0"), addEquipmentBean.getIp());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Resets the shared state after the last frame. The grid is a
                                    // view, so it is redrawn on the main thread through
                                    // runOnUiThread.
                                    isPlaying = false;

                                    sendEnabled=0;
                                    playingPosition=41;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (Model dataBean : models) {
                                                dataBean.setIcon("");
                                            }
                                            int curIndex = mGridView.getCurIndex();//记录当前item
                                            mGridView.init(models, false);
                                            mGridView.setCurIndex(curIndex);//设置到当前item
                                        }
                                    });

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();

                    } else {
                        // Shows position + 1, so slot index 0 is reported to the user as number 1.
                        ToastUtil.ToastBelowshow(getString(R.string.Current_number) + (position + 1) + getString(R.string.No_data));
                    }
                }
            }

            @Override
            public void setName(int position, Model model) {
                showRenameDialog(position);
            }

            @Override
            public void onItemDelete(int position, Model model) {
                showDeleteDialog(position);
            }
        });
    }

    Thread thread;
    boolean isPlaying;
    int sendEnabled=0;
    int playingPosition=41;
    @OnClick({R.id.LeftImg_ll, R.id.RightImg_ll, R.id.RightText_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
            case R.id.RightImg_ll:
                // Edit mode cannot be entered while a slot is playing.
                if (isPlaying) {
                    ToastUtil.ToastBelowshow(getString(R.string.Playing));
                    return;
                }

                // A visible edit icon means the grid is not in edit mode, so this switches to edit
                // mode with init(models, true).
                if (RightImgLl.getVisibility() == View.VISIBLE) {
                    RightImgLl.setVisibility(View.GONE);
                    RightTextTv.setVisibility(View.VISIBLE);
                    int curIndex = mGridView.getCurIndex();//记录当前item
                    mGridView.init(models, true);
                    mGridView.setCurIndex(curIndex);//设置到当前item
                }
                break;
            case R.id.RightText_tv:
                if (isPlaying) {
                    ToastUtil.ToastBelowshow(getString(R.string.Playing));
                    return;
                }
                // A visible cancel text means edit mode is on; this switches back to normal mode.
                if (RightTextTv.getVisibility() == View.VISIBLE) {
                    RightImgLl.setVisibility(View.VISIBLE);
                    RightTextTv.setVisibility(View.GONE);
                    int curIndex = mGridView.getCurIndex();//记录当前item
                    mGridView.init(models, false);
                    mGridView.setCurIndex(curIndex);//设置到当前item
                }
                break;
        }
    }

    /**
     * 输入改名称
     */
    private void showRenameDialog(int position) {
        renameDialog = new BaseDialog.Builder(PresetActivity.this)
                .setContentView(R.layout.dialog_et);

        View view = renameDialog.getContentView();
        EditText etName = view.findViewById(R.id.et_name);
        TextView tvNo = view.findViewById(R.id.tvNo);
        TextView tvOk = view.findViewById(R.id.tvOk);

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重命名
                try {
                    // The description holds the slot's name, trimmed. An empty input stores an
                    // empty name. The grid is re-initialised with true, so it stays in edit mode.
                    models.get(position).setDescription(etName.getText().toString().trim());

                    Constant.setGridViewName(gson.toJson(models, new TypeToken<List<Model<String>>>() {
                    }.getType()));
                    int curIndex = mGridView.getCurIndex();//记录当前item
                    mGridView.init(models, true);
                    mGridView.setCurIndex(curIndex);//设置到当前item
                } catch (Exception e) {
                    e.printStackTrace();
                }

                renameDialog.dismiss();
            }
        });
        renameDialog.show();
    }

    private BaseDialog.Builder deleteDialog;

    /**
     * 删除确认
     */
    private void showDeleteDialog(int position) {
        deleteDialog = new BaseDialog.Builder(PresetActivity.this)
                .setContentView(R.layout.dialog_preset);

        View view = deleteDialog.getContentView();
        TextView tv = view.findViewById(R.id.tv);
        TextView tvNo = view.findViewById(R.id.tvNo);
        TextView tvOk = view.findViewById(R.id.tvOk);
        tv.setText(R.string._want_to_delete);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                try {
                    // The label is cleared and persisted only when the database reports a
                    // successful delete; otherwise the slot keeps its name.
                    if (DBCommit.getColorDataInfoDBManager(PresetActivity.this).deleteColorDataInfo(String.valueOf(position))) {
                        models.get(position).setDescription("");
                        Constant.setGridViewName(gson.toJson(models, new TypeToken<List<Model<String>>>() {
                        }.getType()));
                        ToastUtil.ToastBelowshow(getString(R.string.number) + (position + 1) + getString(R.string.Deleted));

                        int curIndex = mGridView.getCurIndex();//记录当前item
                        mGridView.init(models, true);
                        mGridView.setCurIndex(curIndex);//设置到当前item
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private void dialogShowPresetSet(int position) {
        presetSetDialog = new BaseDialog.Builder(PresetActivity.this)
                .setContentView(R.layout.dialog_preset_set);

        View view = presetSetDialog.getContentView();
        TextView tv = view.findViewById(R.id.tv);
        EditText etName = view.findViewById(R.id.et_name);
        TextView tvNo = view.findViewById(R.id.tvNo);
        TextView tvOk = view.findViewById(R.id.tvOk);
        // Queried when the dialog opens. The result decides at confirm time whether the rows are
        // overwritten or freshly inserted.
        List<ColorDataInfo> savedFrames = DBCommit.getColorDataInfoDBManager(PresetActivity.this).queryColorDataInfo(String.valueOf(position));
        etName.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        if (savedFrames != null && savedFrames.size() > 0) {
            tv.setText(R.string.existing_data);
        } else {
            tv.setText(R.string.sure_you_want);
        }
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presetSetDialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank name is rejected with a toast and the dialog stays open.
                if (etName.getText().toString().trim().isEmpty()) {
                    ToastUtil.ToastBelowshow(getString(R.string.Please_than_digits));

                } else {
                    //保存
                    // Every received frame is copied as a new row keyed to this slot, so saving the
                    // same frames into another slot does not take over the rows saved before.
                    for (int i = 0; i < colorDataInfos.size(); i++) {
                        // If no event has arrived yet, colorDataInfos is empty and the loop does
                        // nothing before insertMult is called.
                        ColorDataInfo c = colorDataInfos.get(i);
                        colorDataInfos.set(i, new ColorDataInfo(null, String.valueOf(position), c.getTunedLight(),
                                c.getRed(), c.getGreen(), c.getBlue(), c.getAmber(), c.getGrassGreen(), c.getCyan()));
                        LogUtil.e("position", colorDataInfos.get(i).getColorDataid());
                    }
                    // To overwrite, the slot's old rows are deleted first and then the new rows
                    // are inserted. The label changes only when both steps succeed.
                    if (savedFrames != null && savedFrames.size() > 0) {
                        //存在删除数据再保存
                        if (DBCommit.getColorDataInfoDBManager(getBaseContext()).deleteColorDataInfo(String.valueOf(position))) {
                            if (DBCommit.getColorDataInfoDBManager(PresetActivity.this).insertMult(colorDataInfos)) {
                                models.get(position).setDescription(etName.getText().toString().trim());
                                Constant.setGridViewName(gson.toJson(models, new TypeToken<List<Model<String>>>() {
                                }.getType()));

                                int curIndex = mGridView.getCurIndex();//记录当前item
                                mGridView.init(models, false);
                                mGridView.setCurIndex(curIndex);//设置到当前item



                                ToastUtil.ToastBelowshow(getString(R.string.Successfully_covered));
                            } else {
                                ToastUtil.ToastBelowshow(getString(R.string.Override_failed));
                            }
                        } else {
                            ToastUtil.ToastBelowshow(getString(R.string.Override_failed));
                        }


                    } else {
                        if (DBCommit.getColorDataInfoDBManager(PresetActivity.this).insertMult(colorDataInfos)) {
                            ToastUtil.ToastBelowshow(getString(R.string.save_success));

                            // Before naming this slot, clears the labels of all slots that have no
                            // stored rows, as initView does.
                            for (int i=0;i<40;i++){
                                List<ColorDataInfo> slotRows=DBCommit.getColorDataInfoDBManager(PresetActivity.this).queryColorDataInfo(String.valueOf(i));
                                if (slotRows.size()==0){
                                    models.get(i).setDescription("");
                                }
                            }



                            models.get(position).setDescription(etName.getText().toString().trim());
                            Constant.setGridViewName(gson.toJson(models, new TypeToken<List<Model<String>>>() {
                            }.getType()));

                            int curIndex = mGridView.getCurIndex();//记录当前item
                            mGridView.init(models, false);
                            mGridView.setCurIndex(curIndex);//设置到当前item


                        } else {
                            ToastUtil.ToastBelowshow(getString(R.string.Save_failed));
                        }

                    }
                    // The dialog is closed after every save attempt once a name was entered,
                    // whether the save succeeded or failed.
                    if (presetSetDialog != null) {
                        presetSetDialog.dismiss();
                    }
                }
            }
        });
        presetSetDialog.show();
    }

    /**
     * Delivered on the main thread, the same thread the dialogs run on, so colorDataInfos is
     * written and read from one thread. An event with an empty list leaves the previous frames in
     * place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FramingDataEvent messageEvent) {
        try {
            if (messageEvent.getFramingData().size() > 0) {
                colorDataInfos.clear();
                colorDataInfos.addAll(messageEvent.getFramingData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receiver(byte[] buffer, String iPAddress) {

    }
}
