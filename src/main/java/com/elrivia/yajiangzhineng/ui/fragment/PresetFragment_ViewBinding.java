/*
 * Binds the preset screen's views into PresetFragment's fields and routes clicks on the refresh
 * image and the on/off switch to its onViewClicked method. Each lookup throws, naming the field,
 * if the id is missing or the view has another type. The two clickable views are kept so unbind
 * can detach their listeners. unbind may run only once.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.view.RoundImageView;
import com.elrivia.yajiangzhineng.view.widget.KBubbleSeekBar;

public class PresetFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind fails its null check.
   */
  private PresetFragment target;

  /**
   * Kept only so unbind can detach the refresh listener.
   */
  private View refreshIvView;

  /**
   * Kept only so unbind can detach the switch listener.
   */
  private View switch1View;

  @UiThread
  public PresetFragment_ViewBinding(PresetFragment target, View source) {
    this.target = target;

    View view;
    target.ColorRoundImageView = Utils.findRequiredViewAsType(source, R.id.Color_RoundImageView, "field 'ColorRoundImageView'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.Refresh_iv, "field 'RefreshIv' and method 'onViewClicked'");
    target.RefreshIv = Utils.castView(view, R.id.Refresh_iv, "field 'RefreshIv'", ImageView.class);
    refreshIvView = view;
    // Both clickable views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.ColorRecyclerView, "field 'ColorRecyclerView'", RecyclerView.class);
    target.ColorSeekBarSb = Utils.findRequiredViewAsType(source, R.id.ColorSeekBar_sb, "field 'ColorSeekBarSb'", KBubbleSeekBar.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switch1, "field 'switch1' and method 'onViewClicked'");
    target.switch1 = Utils.castView(view, R.id.switch1, "field 'switch1'", Switch.class);
    switch1View = view;
    // For the switch, the click is delivered after it has toggled, so the handler sees the new
    // checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", ImageView.class);
    target.tvLiandu = Utils.findRequiredViewAsType(source, R.id.tv_liandu, "field 'tvLiandu'", TextView.class);
    target.rlLiandu = Utils.findRequiredViewAsType(source, R.id.rl_liandu, "field 'rlLiandu'", RelativeLayout.class);
  }

  /**
   * Nulls the target first, then every bound field, then detaches both listeners. The stored view
   * references are separate from the target's fields, so they are still usable at that point.
   */
  @Override
  @CallSuper
  public void unbind() {
    PresetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ColorRoundImageView = null;
    target.RefreshIv = null;
    target.ColorRecyclerView = null;
    target.ColorSeekBarSb = null;
    target.llTitle = null;
    target.switch1 = null;
    target.TitleTv = null;
    target.tvLiandu = null;
    target.rlLiandu = null;

    refreshIvView.setOnClickListener(null);
    refreshIvView = null;
    switch1View.setOnClickListener(null);
    switch1View = null;
  }
}
