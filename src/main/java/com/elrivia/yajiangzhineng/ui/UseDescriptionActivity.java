/*
 * Shows a fixed usage-instructions screen whose only behaviour is setting the title, hiding the
 * right-hand text and closing on the back row.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;

public class UseDescriptionActivity extends BaseActivity {

    @BindView(R.id.LeftImg_iv)
    ImageView LeftImgIv;
    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImgLl;
    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.RightText_tv)
    TextView RightTextTv;
    @BindView(R.id.RightImg_iv)
    ImageView RightImgIv;
    @BindView(R.id.RightImg_ll)
    LinearLayout RightImgLl;
    @BindView(R.id.Title_Rl)
    RelativeLayout TitleRl;
    @BindView(R.id.Title_ll)
    LinearLayout TitleLl;

    @Override
    public void initView() {
        TitleTv.setText(R.string.lay_about_instructions);
        RightTextTv.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usedescription;
    }

    /**
     * Takes no view because only one id is bound; the binding calls it without passing the clicked
     * view.
     */
    @OnClick(R.id.LeftImg_ll)
    public void onViewClicked() {
        finish();
    }
}
