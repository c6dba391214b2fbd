/*
 * Shows a fixed contact screen whose only action is the back area, which finishes the activity.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;

import me.jessyan.autosize.utils.ScreenUtils;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImg_ll;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Pads the title bar by the status-bar height so its contents sit below the status bar.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @OnClick(R.id.LeftImg_ll)
    public void onViewClicked(View view) {
        // Only the back id is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
        }
    }

}
