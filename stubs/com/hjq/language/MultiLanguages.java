/*
 * Stand-in for the MultiLanguages library's com.hjq.language.MultiLanguages (that library is not
 * served by any registry here). Only what the app calls: reading and storing the app language.
 * Applying it to resources is done by the app's base activities, which wrap their base context with
 * LangContextWrapper.wrap(ctx, MultiLanguages.getAppLanguage(ctx)).
 */
package com.hjq.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class MultiLanguages {

    /** Preferences file of its own, holding only the chosen language. */
    private static final String PREFS_NAME = "multi_languages";
    /** The chosen locale as a BCP 47 language tag, e.g. "zh-CN" or "en". */
    private static final String KEY_LANGUAGE = "app_language";

    /**
     * The language chosen with setAppLanguage, or the system language when none was chosen.
     * Never null.
     */
    public static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        if (tag == null) {
            return getSystemLanguage();
        }
        return Locale.forLanguageTag(tag);
    }

    /**
     * Stores the app language; it applies to activities created afterwards. Returns whether it
     * differs from the language in effect before the call.
     */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(getAppLanguage(context));
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        return changed;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The device's language, from the system resources (the app's own resources and
     * Locale.getDefault() may already carry the app language).
     */
    private static Locale getSystemLanguage() {
        Configuration config = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
