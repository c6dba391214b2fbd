/*
 * Looks up UseDescriptionActivity's eight view fields in its layout and forwards clicks on the
 * back row to the no-argument onViewClicked. unbind nulls the fields and removes that listener.
 * The right-side views are bound too, though only the back row reacts to clicks, and the
 * activity's initView hides the right text.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class UseDescriptionActivity_ViewBinding implements Unbinder {
    private UseDescriptionActivity target;

    private View view2131296277;

    @UiThread
    public UseDescriptionActivity_ViewBinding(UseDescriptionActivity target) {
        // Lookups start from the decor view, so the layout must already be in place, or the first
        // required view throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UseDescriptionActivity_ViewBinding(final UseDescriptionActivity target, View source) {
        this.target = target;

        View view;
        target.LeftImgIv = Utils.findRequiredViewAsType(source, R.id.LeftImg_iv, "field 'LeftImgIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.LeftImg_ll, "field 'LeftImgLl' and method 'onViewClicked'");
        target.LeftImgLl = Utils.castView(view, R.id.LeftImg_ll, "field 'LeftImgLl'", LinearLayout.class);
        view2131296277 = view;
        // The debouncing listener ignores rapid repeat taps, and its click argument is dropped
        // because onViewClicked takes none.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
        target.RightTextTv = Utils.findRequiredViewAsType(source, R.id.RightText_tv, "field 'RightTextTv'", TextView.class);
        target.RightImgIv = Utils.findRequiredViewAsType(source, R.id.RightImg_iv, "field 'RightImgIv'", ImageView.class);
        target.RightImgLl = Utils.findRequiredViewAsType(source, R.id.RightImg_ll, "field 'RightImgLl'", LinearLayout.class);
        target.TitleRl = Utils.findRequiredViewAsType(source, R.id.Title_Rl, "field 'TitleRl'", RelativeLayout.class);
        target.TitleLl = Utils.findRequiredViewAsType(source, R.id.Title_ll, "field 'TitleLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UseDescriptionActivity target = this.target;
        // A second unbind throws, and nulling the target first keeps the instance from being
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LeftImgIv = null;
        target.LeftImgLl = null;
        target.TitleTv = null;
        target.RightTextTv = null;
        target.RightImgIv = null;
        target.RightImgLl = null;
        target.TitleRl = null;
        target.TitleLl = null;

        // Detaching the listener releases the anonymous class's captured target, so the finished
        // activity is not held through the back row.
        view2131296277.setOnClickListener(null);
        view2131296277 = null;
    }
}
