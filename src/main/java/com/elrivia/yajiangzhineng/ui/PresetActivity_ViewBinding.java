/*
 * Connects a PresetActivity's view fields to the views in its layout and routes clicks on three of
 * them to the activity's onViewClicked(View). The constructor looks up every view by id, casts it,
 * stores it on the target and attaches the click listeners. unbind later nulls those fields and
 * detaches the listeners. The three view fields of this class keep the clickable views, so unbind
 * can still reach them after the target's own fields are cleared. Construction and unbind belong
 * on the UI thread, and unbind may run only once per instance.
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

import com.valravel.soft.gridviewpager.GridViewPager;
import com.elrivia.yajiangzhineng.R;

public class PresetActivity_ViewBinding implements Unbinder {
    private PresetActivity target;

    private View view2131296277;
    private View view2131296285;
    private View view2131296284;

    @UiThread
    public PresetActivity_ViewBinding(PresetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresetActivity_ViewBinding(final PresetActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.LeftImgIv = Utils.findRequiredViewAsType(source, R.id.LeftImg_iv, "field 'LeftImgIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.LeftImg_ll, "field 'LeftImgLl' and method 'onViewClicked'");
        target.LeftImgLl = Utils.castView(view, R.id.LeftImg_ll, "field 'LeftImgLl'", LinearLayout.class);
        view2131296277 = view;
        // The debouncing listener drops extra clicks that arrive in quick succession. The activity
        // tells the three click sources apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.RightText_tv, "field 'RightTextTv' and method 'onViewClicked'");
        target.RightTextTv = Utils.castView(view, R.id.RightText_tv, "field 'RightTextTv'", TextView.class);
        view2131296285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.RightImgIv = Utils.findRequiredViewAsType(source, R.id.RightImg_iv, "field 'RightImgIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.RightImg_ll, "field 'RightImgLl' and method 'onViewClicked'");
        target.RightImgLl = Utils.castView(view, R.id.RightImg_ll, "field 'RightImgLl'", LinearLayout.class);
        view2131296284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.TitleRl = Utils.findRequiredViewAsType(source, R.id.Title_Rl, "field 'TitleRl'", RelativeLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridNine, "field 'mGridView'", GridViewPager.class);
        target.TitleLl = Utils.findRequiredViewAsType(source, R.id.Title_ll, "field 'TitleLl'", LinearLayout.class);
        target.UpLoadIv = Utils.findRequiredViewAsType(source, R.id.UpLoad_iv, "field 'UpLoadIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresetActivity target = this.target;
        // A second unbind fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LeftImgIv = null;
        target.LeftImgLl = null;
        target.TitleTv = null;
        target.RightTextTv = null;
        target.RightImgIv = null;
        target.RightImgLl = null;
        target.TitleRl = null;
        target.mGridView = null;
        target.TitleLl = null;
        target.UpLoadIv = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, since each one
        // captured the final target.
        view2131296277.setOnClickListener(null);
        view2131296277 = null;
        view2131296285.setOnClickListener(null);
        view2131296285 = null;
        view2131296284.setOnClickListener(null);
        view2131296284 = null;
    }
}
