/*
 * Settings screen of one lamp, opened from its row in the device list. It shows the lamp's name as
 * the title, its IP address and its 1-based position in the list; the back area closes it.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;

import me.jessyan.autosize.utils.ScreenUtils;

public class AddSetActivity extends BaseActivity {

    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImg_ll;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_position)
    TextView tvPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_set;
    }

    @Override
    public void initView() {
        // Pads the title bar by the status-bar height so its contents sit below the status bar.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    public void initData() {
        // Extras put by AddEquipmentAdapter; "Position" is the row's 0-based adapter position.
        TitleTv.setText(getIntent().getStringExtra("name"));
        tvIp.setText(getIntent().getStringExtra("ip"));
        tvPosition.setText(String.valueOf(getIntent().getIntExtra("Position", 0) + 1));
    }

    @OnClick(R.id.LeftImg_ll)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
        }
    }

}
