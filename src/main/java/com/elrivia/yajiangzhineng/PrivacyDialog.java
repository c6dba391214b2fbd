package com.elrivia.yajiangzhineng;

import android.content.Context;

import com.elrivia.yajiangzhineng.dialog.BaseDialog;

/**
 * Privacy consent dialog shown by SplashActivity on first launch. The content view is set here, so
 * its tip text and exit/enter buttons can be looked up before show().
 */
public class PrivacyDialog extends BaseDialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        // Only the exit/enter buttons close it, not a tap outside.
        setCanceledOnTouchOutside(false);
    }
}
