package com.elrivia.yajiangzhineng.utils;

/**
 * General helpers.
 */
public class Util {

    /**
     * True when the string is non-empty and made of ASCII digits only.
     */
    public static boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }
}
