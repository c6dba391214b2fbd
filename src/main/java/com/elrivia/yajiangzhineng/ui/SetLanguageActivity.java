/*
 * Lets the user switch the app between simplified Chinese and English. initData marks the current
 * language with a check icon. A click on either row moves the icon, stores the new locale through
 * MultiLanguages and reopens MainActivity, while the back row simply finishes. The two private
 * helpers keep exactly one of the two icons visible at a time.
 */
package com.elrivia.yajiangzhineng.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.language.MultiLanguages;
import com.elrivia.yajiangzhineng.MainActivity;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;

import java.util.Locale;

import me.jessyan.autosize.utils.ScreenUtils;

public class SetLanguageActivity extends BaseActivity {
    @BindView(R.id.rl_simplified_chinese)
    RelativeLayout rl_simplified_chinese;
    @BindView(R.id.rl_english)
    RelativeLayout rl_english;
    @BindView(R.id.iv_english)
    ImageView iv_english;
    @BindView(R.id.iv_simplified_chinese)
    ImageView iv_simplified_chinese;
    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImg_ll;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @Override
    public void initView() {
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        // This listener is set by hand rather than through onViewClicked, whose @OnClick list
        // covers only the two language rows.
        LeftImg_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Locale appLocale = MultiLanguages.getAppLanguage(this);
        String language = appLocale.getLanguage();
        Log.e("TAG", "initData: >>>>>>>>>>>>>>" + appLocale.toString());
        // Matching on the language code alone means en_US, en_GB or plain en all show English as
        // selected. Anything else, such as zh_CN, shows simplified Chinese.
        if (language.equals(Locale.ENGLISH.getLanguage()) ||
                language.equals(Locale.US.getLanguage()) ||
                language.equals(Locale.UK.getLanguage())) {
            //英文适配 语言适配
            setEnglishVisible();
        } else {
            //中文适配
            setSimplifiedVisible();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_language;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rl_simplified_chinese, R.id.rl_english
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_simplified_chinese:
                setSimplifiedVisible();
                // Chinese is stored with a country (zh_CN) while English is stored without one
                // (en); initData reads both back through their language code only.
                MultiLanguages.setAppLanguage(this, Locale.CHINA);
                break;
            case R.id.rl_english:
                setEnglishVisible();
                MultiLanguages.setAppLanguage(this, Locale.ENGLISH);
                break;
            default:
                break;
        }

        // Every click, even one reaching the default case, ends here and starts MainActivity with
        // the clear-top and clear-task flags combined.
        Intent intent = new Intent(SetLanguageActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void setSimplifiedVisible() {
        iv_english.setVisibility(View.GONE);
        iv_simplified_chinese.setVisibility(View.VISIBLE);

    }

    private void setEnglishVisible() {
        iv_english.setVisibility(View.VISIBLE);
        iv_simplified_chinese.setVisibility(View.GONE);
    }
}
