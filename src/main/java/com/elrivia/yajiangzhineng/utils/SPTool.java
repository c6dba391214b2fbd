package com.elrivia.yajiangzhineng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrivia.yajiangzhineng.config.Constant;

/**
 * Static SharedPreferences facade over the file Constant.SHARED_PREFERENCE_NAME.
 * init(Context) must be called once (from the Application) before any other method.
 */
public class SPTool {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext()
                .getSharedPreferences(Constant.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    /**
     * Returns def when the key is absent.
     */
    public static String get(String key, String def) {
        return sp.getString(key, def);
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String get(String key) {
        return sp.getString(key, "");
    }

    public static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
