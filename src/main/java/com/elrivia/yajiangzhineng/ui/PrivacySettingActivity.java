/*
 * Shows the privacy policy as a local HTML page in a WebView, choosing the English or Chinese file
 * from the app language, with a back row that closes the screen.
 */
package com.elrivia.yajiangzhineng.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.language.MultiLanguages;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity2;

import java.util.Locale;

import me.jessyan.autosize.utils.ScreenUtils;

public class PrivacySettingActivity extends BaseActivity2 {
    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImgLl;
    @BindView(R.id.Title_tv)
    TextView TitleTv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void initView() {
        // The top padding equals the status bar height, so the title row's content starts below
        // the status bar.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    public void initData() {

        Locale appLocale = MultiLanguages.getAppLanguage(this);
        String language = appLocale.getLanguage();
        Log.e("TAG", "initData: >>>>>>>>>>>>>>" + appLocale.toString());
        // The three constants share one language code, so any English locale, whatever its
        // country, loads the English page. Every other language falls back to the Chinese one.
        if (language.equals(Locale.ENGLISH.getLanguage()) ||
                language.equals(Locale.US.getLanguage()) ||
                language.equals(Locale.UK.getLanguage())) {
            //英文适配 语言适配
            webView.loadUrl("file:///android_asset/english/private_en.html");
        } else {
            webView.loadUrl("file:///android_asset/chinese/private_zh.html");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    @OnClick(R.id.LeftImg_ll)
    public void onViewClicked(View view) {
        // Only the back row is bound to this method, so the check just guards against any other
        // id.
        if (view.getId() == R.id.LeftImg_ll) {
            finish();
        }
    }
}
