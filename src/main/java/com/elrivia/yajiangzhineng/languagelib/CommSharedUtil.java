package com.elrivia.yajiangzhineng.languagelib;

import android.content.Context;
import android.content.SharedPreferences;

/*
 *功能描述
 * sp本地存储工具类
 */

public class CommSharedUtil {

    /**
     * Every value goes to the "app_info" preferences file, in private mode.
     */
    private static final String SHARED_PATH = "app_info";   // 文件名
    private SharedPreferences sharedPreferences;  // 该类中sharedPreferences为私有变量
    private static CommSharedUtil helper;

    private CommSharedUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their context.
     */
    public static CommSharedUtil getInstance(Context context) {
        if (helper == null) {            // 单例模式获取实例
            helper = new CommSharedUtil(context);
        }
        return helper;
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background.
     */
    public void putInt(String key, int lang_type) {
        SharedPreferences.Editor editor = sharedPreferences.edit();   // 获取编辑器
        editor.putInt(key, lang_type);                               // 向文件中插入数据
        editor.apply();                                             // 提交更改
    }

    public int getInt(String lang_type_json_key) {
        // A missing key reads as 0, which is also LanguageType.LANGUAGE_FOLLOW_SYSTEM.
        return sharedPreferences.getInt(lang_type_json_key,0);
    }

    public void putString(String key, String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();   // 获取编辑器
        editor.putString(key, data);                                 // 向文件中插入数据
        editor.apply();                                             // 提交更改
    }

    public String getString(String key) {
        // Returns null when the key was never stored.
        return sharedPreferences.getString(key, null);
    }

    public void putBoolean(String returnIndex, boolean status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();   // 获取编辑器
        editor.putBoolean(returnIndex, status);                                 // 向文件中插入数据
        editor.apply();                                             // 提交更改
    }

    public boolean getBoolean(String returnIndex, boolean defValue) {
        return sharedPreferences.getBoolean(returnIndex, defValue);
    }

    public int getInt(String mCurrSpeedRequest, int defValue) {
        return sharedPreferences.getInt(mCurrSpeedRequest, defValue);
    }

    /**
     * Removing a missing key has no effect.
     */
    public void remove(String relDisOrExecAdd) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(relDisOrExecAdd);
        editor.apply();
    }
}
