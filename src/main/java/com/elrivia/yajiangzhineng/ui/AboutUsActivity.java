/*
 * "About us" hub opened from the home page: a back area and five rows, each opening one of the
 * help, contact, feedback, usage-description and privacy screens.
 */
package com.elrivia.yajiangzhineng.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;

import me.jessyan.autosize.utils.ScreenUtils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImg_ll;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_use_description)
    RelativeLayout rlUseDescription;
    @BindView(R.id.rl_privacy_setting)
    RelativeLayout rlPrivacySetting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Pads the title bar by the status-bar height so its contents sit below the status bar.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @OnClick({R.id.LeftImg_ll, R.id.rl_help, R.id.rl_contact, R.id.rl_feedback, R.id.rl_use_description, R.id.rl_privacy_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
            case R.id.rl_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.rl_contact:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.rl_use_description:
                startActivity(new Intent(this, UseDescriptionActivity.class));
                break;
            case R.id.rl_privacy_setting:
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
        }
    }

}
