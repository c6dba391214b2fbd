/*
 * Holds one int language code in a public field that can be changed.
 */
package com.elrivia.yajiangzhineng.languagelib;

public class OnChangeLanguageEvent {

    public int languageType;

    public OnChangeLanguageEvent(int languageType) {
        this.languageType = languageType;

    }
}
