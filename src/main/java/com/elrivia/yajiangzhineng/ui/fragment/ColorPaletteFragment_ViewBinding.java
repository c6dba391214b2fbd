/*
 * Connects a ColorPaletteFragment to the views of an inflated layout. Each annotated field is
 * looked up by id and cast to its type, and the four clickable views (save, record, refresh,
 * switch) forward clicks to onViewClicked through a debouncing listener. The constructor must run
 * on the UI thread after the layout exists. unbind reverses the work by clearing the fields and
 * detaching the listeners it set.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.utils.ColorPickerView;
import com.elrivia.yajiangzhineng.view.SlidView;

public class ColorPaletteFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private ColorPaletteFragment target;

  /**
   * Kept only so unbind can detach the click listeners from these four views.
   */
  private View saveView;
  private View videoView;
  private View refreshView;
  private View switchView;

  @UiThread
  public ColorPaletteFragment_ViewBinding(final ColorPaletteFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and it appears in the error raised if source
    // has no view with this id.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    saveView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession before they reach
    // onViewClicked; this is separate from the fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_video, "field 'btVideo' and method 'onViewClicked'");
    target.btVideo = Utils.castView(view, R.id.bt_video, "field 'btVideo'", Button.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_refresh, "field 'btRefresh' and method 'onViewClicked'");
    target.btRefresh = Utils.castView(view, R.id.bt_refresh, "field 'btRefresh'", Button.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch1, "field 'switch1' and method 'onViewClicked'");
    target.switch1 = Utils.castView(view, R.id.switch1, "field 'switch1'", Switch.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only read or updated and take no clicks, so each is looked up and cast in
    // one step with no listener.
    target.tvColorPercent = Utils.findRequiredViewAsType(source, R.id.tv_color_percent, "field 'tvColorPercent'", TextView.class);
    target.tvColorR = Utils.findRequiredViewAsType(source, R.id.tv_color_r, "field 'tvColorR'", TextView.class);
    target.tvColorG = Utils.findRequiredViewAsType(source, R.id.tv_color_g, "field 'tvColorG'", TextView.class);
    target.tvColorB = Utils.findRequiredViewAsType(source, R.id.tv_color_b, "field 'tvColorB'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mColorPickerView = Utils.findRequiredViewAsType(source, R.id.mColorPickerView, "field 'mColorPickerView'", ColorPickerView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.slide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slide'", SlidView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorPaletteFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSave = null;
    target.btVideo = null;
    target.btRefresh = null;
    target.switch1 = null;
    target.tvColorPercent = null;
    target.tvColorR = null;
    target.tvColorG = null;
    target.tvColorB = null;
    target.rlTitle = null;
    target.mColorPickerView = null;
    target.logo = null;
    target.slide = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    saveView.setOnClickListener(null);
    saveView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
