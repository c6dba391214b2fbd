/*
 * Shows a bundled HTML help page in a WebView, choosing the English or Chinese page from the app
 * language that MultiLanguages reports. initData chooses and loads the page, initView pads the
 * title bar, and the back area finishes the screen.
 */
package com.elrivia.yajiangzhineng.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.language.MultiLanguages;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.base.BaseActivity;

import java.util.Locale;

import me.jessyan.autosize.utils.ScreenUtils;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.LeftImg_ll)
    LinearLayout LeftImg_ll;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initData() {
        Locale appLanguage = MultiLanguages.getAppLanguage(this);
        String language = appLanguage.getLanguage();
        Log.e("TAG", "initData: >>>>>>>>>>>>>>"+appLanguage.toString());
        // Locale.ENGLISH, US and UK all report the language "en", so any English variant such as
        // en_GB loads english.html. Every other language, such as fr, falls through to
        // chinese.html.
        if (language.equals(Locale.ENGLISH.getLanguage())
                || language.equals(Locale.US.getLanguage())
                || language.equals(Locale.UK.getLanguage())) {
            webView.loadUrl("file:///android_asset/english/english.html");
        } else {
            webView.loadUrl("file:///android_asset/chinese/chinese.html");
        }

    }

    @Override
    public void initView() {
        // Shifts the title bar below the status bar by its height.
        llTitle.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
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
