package com.elrivia.yajiangzhineng;

import android.app.Dialog;
import android.content.Context;

/**
 * Privacy consent dialog shown by SplashActivity on first launch. The content view is set here, so
 * its tip text and exit/enter buttons can be looked up before show().
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_privacy);
        // Only the exit/enter buttons close it, not a tap outside.
        setCanceledOnTouchOutside(false);
    }
}
