/*
 * Attaches PrivacySettingActivity's four view fields to its layout and forwards clicks on the back
 * row to onViewClicked(View); unbind reverses both. Only the back row gets a listener, so only
 * that one view is kept in a field of its own for detaching later.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
    private PrivacySettingActivity target;

    private View view2131296277;

    @UiThread
    public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
        // Uses the decor view as the lookup root, so this must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivacySettingActivity_ViewBinding(final PrivacySettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.LeftImg_ll, "field 'LeftImgLl' and method 'onViewClicked'");
        target.LeftImgLl = Utils.castView(view, R.id.LeftImg_ll, "field 'LeftImgLl'", LinearLayout.class);
        view2131296277 = view;
        // Rapid repeat taps are debounced, so one double tap does not ask for finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacySettingActivity target = this.target;
        // Calling unbind twice throws, and the target is cleared first so the instance cannot be
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LeftImgLl = null;
        target.TitleTv = null;
        target.llTitle = null;
        target.webView = null;

        view2131296277.setOnClickListener(null);
        view2131296277 = null;
    }
}
