/*
 * Butter Knife binder that connects a ColorTemperatureFragment to its inflated layout. The
 * constructor looks up every view by id, casts it into the fragment's fields, and attaches
 * debounced click listeners that all forward to the fragment's single onViewClicked handler.
 * unbind reverses this by nulling the fragment's view fields and detaching the listeners, and it
 * may be called only once per binder. Both methods touch views, so they run on the UI thread.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.view.ArcSeekBar;
import com.elrivia.yajiangzhineng.view.widget.KBubbleSeekBar;

public class ColorTemperatureFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  private ColorTemperatureFragment target;

  /**
   * Clickable views are held here, apart from the fragment's fields, so unbind can still detach
   * their listeners after it has nulled those fields.
   */
  private View viewSwitchFingerline;

  private View viewIvRefresh;

  private View viewLlTemperatureValue;

  @UiThread
  public ColorTemperatureFragment_ViewBinding(final ColorTemperatureFragment target, View source) {
    this.target = target;

    View view;
    target.seekbarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekbarTemperature'", ArcSeekBar.class);
    target.rlFigure = Utils.findRequiredViewAsType(source, R.id.rl_figure, "field 'rlFigure'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_fingerline, "field 'switchFingerline' and method 'onViewClicked'");
    target.switchFingerline = Utils.castView(view, R.id.switch_fingerline, "field 'switchFingerline'", Switch.class);
    viewSwitchFingerline = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewIvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.btnReduce = Utils.findRequiredViewAsType(source, R.id.btn_reduce, "field 'btnReduce'", Button.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvTemperatureValue = Utils.findRequiredViewAsType(source, R.id.tv_temperature_value, "field 'tvTemperatureValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_temperature_value, "field 'llTemperatureValue' and method 'onViewClicked'");
    target.llTemperatureValue = Utils.castView(view, R.id.ll_temperature_value, "field 'llTemperatureValue'", LinearLayout.class);
    viewLlTemperatureValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvLiandu = Utils.findRequiredViewAsType(source, R.id.tv_liandu, "field 'tvLiandu'", TextView.class);
    target.ColorSeekBarLd = Utils.findRequiredViewAsType(source, R.id.ColorSeekBar_ld, "field 'ColorSeekBarLd'", KBubbleSeekBar.class);
    target.rlLiandu = Utils.findRequiredViewAsType(source, R.id.rl_liandu, "field 'rlLiandu'", RelativeLayout.class);
    target.rlSezhi = Utils.findRequiredViewAsType(source, R.id.rl_sezhi, "field 'rlSezhi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorTemperatureFragment target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call fails here
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarTemperature = null;
    target.rlFigure = null;
    target.switchFingerline = null;
    target.rlTitle = null;
    target.ivRefresh = null;
    target.btnAdd = null;
    target.btnReduce = null;
    target.tvValue = null;
    target.tvTemperatureValue = null;
    target.llTemperatureValue = null;
    target.TitleTv = null;
    target.llTitle = null;
    target.tvLiandu = null;
    target.ColorSeekBarLd = null;
    target.rlLiandu = null;
    target.rlSezhi = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so these
    // views no longer keep it reachable.
    viewSwitchFingerline.setOnClickListener(null);
    viewSwitchFingerline = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
    viewLlTemperatureValue.setOnClickListener(null);
    viewLlTemperatureValue = null;
  }
}
