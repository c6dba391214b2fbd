/*
 * Keeps one lazily created IntentUtils and starts an activity of the given class from the given
 * context.
 */
package com.elrivia.yajiangzhineng.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities with a bundle of extras.
 */
public class IntentUtils {

    private static IntentUtils instance;

    public static IntentUtils getInstence() {
        if (instance == null) {
            instance = new IntentUtils();
        }
        return instance;
    }

    public void intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // Every entry of the bundle is copied into the intent's extras.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
