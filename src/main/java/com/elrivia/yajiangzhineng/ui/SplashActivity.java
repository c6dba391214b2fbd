/*
 * Runs the launch screen: on first use it shows a privacy dialog and waits for consent, otherwise
 * it opens MainActivity after a short delay. check reads a stored consent flag and either calls
 * showPrivacy or schedules the launch. The dialog's buttons write that flag, so accepting once
 * skips the dialog on later starts. Both paths share one Handler and the same 1500 ms delayed
 * start of MainActivity followed by finish.
 */
package com.elrivia.yajiangzhineng.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrivia.yajiangzhineng.MainActivity;
import com.elrivia.yajiangzhineng.PrivacyDialog;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.languagelib.LangContextWrapper;
import com.elrivia.yajiangzhineng.utils.SPTool;
import com.hjq.language.MultiLanguages;

public class SplashActivity extends AppCompatActivity {

    private Handler handler;
    /**
     * This is the key under which SPTool keeps the consent flag; a missing value reads as false,
     * so the dialog shows.
     */
    private String SP_PRIVACY = "sp_privacy";
    private boolean isCheckPrivacy = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // 与 BaseActivity2 相同:按保存的 App 语言取资源
        super.attachBaseContext(LangContextWrapper.wrap(newBase, MultiLanguages.getAppLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        check();

    }

    private void check() {
        isCheckPrivacy = SPTool.get(SP_PRIVACY, false);
        if (!isCheckPrivacy) {
            showPrivacy();
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 1500);
        }
    }

    private void showPrivacy() {

        final PrivacyDialog dialog = new PrivacyDialog(SplashActivity.this);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        String text = getResources().getString(R.string.privacy_tips);
        String key = getResources().getString(R.string.privacy_tips_key2);
        // The key phrase must occur in the tip text; if indexOf returns -1, the setSpan calls
        // below throw. For a 6-character key found at index 20, each span covers characters 20 to
        // 25.
        int start = text.indexOf(key);
        final SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.colorBlue));
        spannableString.setSpan(colorSpan, start, (start + key.length()),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(sizeSpan, start,
                start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The clickable range opens the privacy page. The override leaves out the underline and
        // does not call the parent, so the colour comes from the colour span above.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(SplashActivity.this, PrivacySettingActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent (0) highlight keeps the tapped link from being painted while pressed.
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        tv_privacy_tips.setHighlightColor(0);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy_tips.setText(spannableString);


        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // On a display 1080 pixels wide, the dialog becomes 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.8);    //改变为屏幕宽度的80%
        dialog.getWindow().setAttributes(p);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Declining stores false, so the dialog returns on the next launch, and the splash
                // closes without opening MainActivity.
                SPTool.put(SP_PRIVACY, false);
                finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SPTool.put(SP_PRIVACY, true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                }, 1500);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the delay opens no main screen.
        handler.removeCallbacksAndMessages(null);
    }

}
