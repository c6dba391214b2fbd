/*
 * Produces a Context whose resources resolve against a given Locale. It does this by setting that
 * locale on the base context's configuration and creating a configuration context from it.
 */
package com.elrivia.yajiangzhineng.languagelib;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LangContextWrapper extends ContextWrapper {

    public LangContextWrapper(Context context) {
        super(context);
    }

    public static Context wrap(Context newBase, Locale language) {

        Configuration config = newBase.getResources().getConfiguration();
        Context context;

        // Only on API levels above N does this branch also replace the process-wide default
        // LocaleList with the single requested locale. Older levels set the locale on the
        // configuration only.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            config.setLocale(language);
            // 新建 LocaleList 并设为默认
            LocaleList localeList = new LocaleList(language);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context = newBase.createConfigurationContext(config);
        } else {
            config.setLocale(language);
            context = newBase.createConfigurationContext(config);
        }
        return context;
    }


}
