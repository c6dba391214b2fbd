/*
 * Fills SetLanguageActivity's six view fields from its layout and sends clicks on the two language
 * rows to onViewClicked(View), which tells them apart by id. The back row and the title are only
 * looked up here, and their click handling lives in the activity. unbind nulls every field and
 * detaches the two listeners. It uses the views held in this class's own fields, because the
 * target's fields have already been cleared by then.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class SetLanguageActivity_ViewBinding implements Unbinder {
    private SetLanguageActivity target;

    private View view2131296649;
    private View view2131296643;

    @UiThread
    public SetLanguageActivity_ViewBinding(SetLanguageActivity target) {
        // The decor view is the search root, so the content view must be set before this runs, or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetLanguageActivity_ViewBinding(final SetLanguageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_simplified_chinese, "field 'rl_simplified_chinese' and method 'onViewClicked'");
        target.rl_simplified_chinese = Utils.castView(view, R.id.rl_simplified_chinese, "field 'rl_simplified_chinese'", RelativeLayout.class);
        view2131296649 = view;
        // Debouncing drops rapid repeat taps, which matters here because each handled click stores
        // a language and restarts MainActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_english, "field 'rl_english' and method 'onViewClicked'");
        target.rl_english = Utils.castView(view, R.id.rl_english, "field 'rl_english'", RelativeLayout.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views need no listener, so no extra reference is kept for them.
        target.iv_english = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'iv_english'", ImageView.class);
        target.iv_simplified_chinese = Utils.findRequiredViewAsType(source, R.id.iv_simplified_chinese, "field 'iv_simplified_chinese'", ImageView.class);
        target.LeftImg_ll = Utils.findRequiredViewAsType(source, R.id.LeftImg_ll, "field 'LeftImg_ll'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetLanguageActivity target = this.target;
        // Unbinding twice throws rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_simplified_chinese = null;
        target.rl_english = null;
        target.iv_english = null;
        target.iv_simplified_chinese = null;
        target.LeftImg_ll = null;
        target.llTitle = null;

        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
    }
}
