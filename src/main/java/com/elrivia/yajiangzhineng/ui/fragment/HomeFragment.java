/*
 * Landing screen of the app: it moves its two title views below the status bar and turns button
 * taps into navigation, with each button opening a different activity through the base fragment's
 * startActivity helpers. Butter Knife binds the views and routes the four clicks to onViewClicked.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseFragment;
import com.elrivia.yajiangzhineng.ui.AboutUsActivity;
import com.elrivia.yajiangzhineng.ui.AddEquipmentActivity;
import com.elrivia.yajiangzhineng.ui.PresetActivity;
import com.elrivia.yajiangzhineng.ui.SetLanguageActivity;

import me.jessyan.autosize.utils.ScreenUtils;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.Title_launge)
    TextView Title_launge;


    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the title text from sitting under the
        // status bar, and the same offset goes on both title views.
        TitleTv.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        Title_launge.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_login,R.id.btn_login2,R.id.btn_login3,R.id.Title_launge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(AddEquipmentActivity.class);
                break;
            case R.id.btn_login2:
                // PresetActivity receives isSaveSend = 1 in its extras, while the other targets
                // start with no extras.
                Bundle bundle=new Bundle();
                bundle.putInt("isSaveSend",1);
                startActivity(PresetActivity.class,bundle);
                break;
            case R.id.btn_login3:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.Title_launge:
                startActivity(SetLanguageActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
