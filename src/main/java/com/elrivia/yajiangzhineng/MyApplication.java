package com.elrivia.yajiangzhineng;

import android.app.Application;

import com.elrivia.yajiangzhineng.utils.SPTool;
import com.elrivia.yajiangzhineng.utils.ToastUtil;

/**
 * Gives the static, context-free helpers the application context before any screen uses them.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SPTool.init(this);
        ToastUtil.init(this);
    }
}
