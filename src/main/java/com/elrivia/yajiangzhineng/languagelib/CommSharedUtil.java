/*
 * Reads and writes single ints, strings and booleans in one private SharedPreferences store named
 * "app_info". One lazily created instance serves every caller. Each write opens its own editor and
 * commits one change with apply().
 */
package com.elrivia.yajiangzhineng.languagelib;

import android.content.Context;
import android.content.SharedPreferences;

/*
 *功能描述
 * sp本地存储工具类
 */

public class CommSharedUtil {

    private static final String SHARED_PATH = "app_info";   // 文件名
    private SharedPreferences sharedPreferences;  // 该类中sharedPreferences为私有变量
    private static CommSharedUtil helper;

    private CommSharedUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PATH, Context.MODE_PRIVATE);
    }

    /**
     * The first Context passed in builds the single instance, and later calls ignore their
     * argument. Callers get one shared store no matter which Context they hold.
     */
    public static CommSharedUtil getInstance(Context context) {
        if (helper == null) {            // 单例模式获取实例
            helper = new CommSharedUtil(context);
        }
        return helper;
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();   // 获取编辑器
        editor.putInt(key, value);                               // 向文件中插入数据
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getInt right after this call already sees the new value.
        editor.apply();                                             // 提交更改
    }

    public int getInt(String key) {
        // An absent key reads as 0, the same as a stored zero.
        return sharedPreferences.getInt(key,0);
    }

    public void putString(String key, String data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();   // 获取编辑器
        editor.putString(key, data);                                 // 向文件中插入数据
        editor.apply();                                             // 提交更改
    }

    public String getString(String key) {
        // An absent key reads as null, so callers must check for null before using the result.
        return sharedPreferences.getString(key, null);
    }

    public void putBoolean(String key, boolean status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();   // 获取编辑器
        editor.putBoolean(key, status);                                 // 向文件中插入数据
        editor.apply();                                             // 提交更改
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
