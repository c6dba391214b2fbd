/*
 * Shows a fixed feedback screen; the back area finishes the activity and is the only action.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;

import me.jessyan.autosize.utils.ScreenUtils;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImg_ll;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Pads the title bar by the status-bar height so it is not drawn under the status bar.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @OnClick(R.id.LeftImg_ll)
    public void onViewClicked(View view) {
        // The single case matches the one id bound in @OnClick.
        switch (view.getId()) {
            case R.id.LeftImg_ll:
                finish();
                break;
        }
    }

}
