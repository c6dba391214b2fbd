/*
 * Int codes for the app language setting: 0 follows the system language, and 1 to 3 select
 * specific languages.
 */
package com.elrivia.yajiangzhineng.languagelib;

public class LanguageType {
    /**
     * app语言:0：跟随系统语言
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    /**
     * app语言:1：English
     */
    public static final int LANGUAGE_EN = 1;
    /**
     * app语言:2：中文简体
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;
    /**
     * app语言:3：中文繁体
     */
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 3;
}
