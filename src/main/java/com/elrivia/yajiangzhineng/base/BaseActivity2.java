package com.elrivia.yajiangzhineng.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.elrivia.yajiangzhineng.languagelib.LangContextWrapper;
import com.hjq.language.MultiLanguages;

/**
 * Minimal base activity: the stored app language, the layout/view/data hooks and the view binding,
 * nothing else. Screens that can open before privacy consent (PrivacySettingActivity) extend this
 * one directly; BaseActivity builds the app's shared helpers on top of it.
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // 按保存的 App 语言包装 Context,资源随之取对应语言
        super.attachBaseContext(LangContextWrapper.wrap(newBase, MultiLanguages.getAppLanguage(newBase)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binds the @BindView fields and @OnClick methods before the hooks use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /** Layout resource set as the content view. */
    public abstract int getLayoutId();

    /** Sets up the bound views; runs before initData. */
    public abstract void initView();

    /** Loads data and wires listeners; runs after initView. */
    public abstract void initData();
}
