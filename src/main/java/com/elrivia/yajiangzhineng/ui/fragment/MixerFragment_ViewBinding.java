/*
 * Binds the mixer screen's layout views into a MixerFragment's fields and connects two clickable
 * views to its onViewClicked handler. The constructor looks up each view by id under the given
 * root and casts it to the field's type. A missing id or a view of the wrong type makes the lookup
 * throw, and the message names the field. References to the two clickable views are kept so unbind
 * can detach their listeners later. unbind may run only once: it clears all fields and listeners,
 * and a second call throws IllegalStateException.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.view.widget.KBubbleSeekBar;

public class MixerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private MixerFragment target;

  /**
   * Kept only so unbind can remove the click listener from the fingerline switch.
   */
  private View switchFingerlineView;

  /**
   * Kept only so unbind can remove the click listener from the refresh control.
   */
  private View ivRefreshView;

  /**
   * Runs on the UI thread because it touches views. Each required lookup fails at once rather than
   * leaving a field null when the layout lacks the id.
   */
  @UiThread
  public MixerFragment_ViewBinding(MixerFragment target, View source) {
    this.target = target;

    View view;
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvLiandu = Utils.findRequiredViewAsType(source, R.id.tv_liandu, "field 'tvLiandu'", TextView.class);
    target.ColorSeekBarLd = Utils.findRequiredViewAsType(source, R.id.ColorSeekBar_ld, "field 'ColorSeekBarLd'", KBubbleSeekBar.class);
    target.rlLiandu = Utils.findRequiredViewAsType(source, R.id.rl_liandu, "field 'rlLiandu'", RelativeLayout.class);
    target.rlSezhi = Utils.findRequiredViewAsType(source, R.id.rl_sezhi, "field 'rlSezhi'", RelativeLayout.class);
    target.kbsRed = Utils.findRequiredViewAsType(source, R.id.kbs_red, "field 'kbsRed'", SeekBar.class);
    target.kbsGreen = Utils.findRequiredViewAsType(source, R.id.kbs_green, "field 'kbsGreen'", SeekBar.class);
    target.kbsBlue = Utils.findRequiredViewAsType(source, R.id.kbs_blue, "field 'kbsBlue'", SeekBar.class);
    target.kbsYellow = Utils.findRequiredViewAsType(source, R.id.kbs_yellow, "field 'kbsYellow'", SeekBar.class);
    target.kbsBrightYellow = Utils.findRequiredViewAsType(source, R.id.kbs_bright_yellow, "field 'kbsBrightYellow'", SeekBar.class);
    target.kbsBrightGreen = Utils.findRequiredViewAsType(source, R.id.kbs_bright_green, "field 'kbsBrightGreen'", SeekBar.class);
    target.rlKbs = Utils.findRequiredViewAsType(source, R.id.rl_kbs, "field 'rlKbs'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // The switch is fetched as a plain View first, so one reference can be cast for the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.switch_fingerline, "field 'switchFingerline' and method 'onViewClicked'");
    target.switchFingerline = Utils.castView(view, R.id.switch_fingerline, "field 'switchFingerline'", Switch.class);
    switchFingerlineView = view;
    // Butter Knife's debouncing listener filters out repeated clicks that arrive in quick
    // succession, then forwards the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.tvGreen = Utils.findRequiredViewAsType(source, R.id.tv_green, "field 'tvGreen'", TextView.class);
    target.tvBlue = Utils.findRequiredViewAsType(source, R.id.tv_blue, "field 'tvBlue'", TextView.class);
    target.tvAmber = Utils.findRequiredViewAsType(source, R.id.tv_amber, "field 'tvAmber'", TextView.class);
    target.tvLime = Utils.findRequiredViewAsType(source, R.id.tv_lime, "field 'tvLime'", TextView.class);
    target.tvCyan = Utils.findRequiredViewAsType(source, R.id.tv_cyan, "field 'tvCyan'", TextView.class);
    // The view under this id must be a Button or a subclass of it; castView throws if it is any
    // other type.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", Button.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvKbsRed = Utils.findRequiredViewAsType(source, R.id.tv_kbs_red, "field 'tvKbsRed'", TextView.class);
    target.tvKbsGreen = Utils.findRequiredViewAsType(source, R.id.tv_kbs_green, "field 'tvKbsGreen'", TextView.class);
    target.tvKbsBlue = Utils.findRequiredViewAsType(source, R.id.tv_kbs_blue, "field 'tvKbsBlue'", TextView.class);
    target.tvKbsYellow = Utils.findRequiredViewAsType(source, R.id.tv_kbs_yellow, "field 'tvKbsYellow'", TextView.class);
    target.tvKbsBrightYellow = Utils.findRequiredViewAsType(source, R.id.tv_kbs_bright_yellow, "field 'tvKbsBrightYellow'", TextView.class);
    target.tvKbsBrightGreen = Utils.findRequiredViewAsType(source, R.id.tv_kbs_bright_green, "field 'tvKbsBrightGreen'", TextView.class);
  }

  /**
   * Clears this.target first, so a second call fails at the null check. It then drops every bound
   * field, so the fragment holds no views once its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    MixerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleTv = null;
    target.rlTitle = null;
    target.tvLiandu = null;
    target.ColorSeekBarLd = null;
    target.rlLiandu = null;
    target.rlSezhi = null;
    target.kbsRed = null;
    target.kbsGreen = null;
    target.kbsBlue = null;
    target.kbsYellow = null;
    target.kbsBrightYellow = null;
    target.kbsBrightGreen = null;
    target.rlKbs = null;
    target.llTitle = null;
    target.switchFingerline = null;
    target.tvRed = null;
    target.tvGreen = null;
    target.tvBlue = null;
    target.tvAmber = null;
    target.tvLime = null;
    target.tvCyan = null;
    target.ivRefresh = null;
    target.tvKbsRed = null;
    target.tvKbsGreen = null;
    target.tvKbsBlue = null;
    target.tvKbsYellow = null;
    target.tvKbsBrightYellow = null;
    target.tvKbsBrightGreen = null;

    // The listeners are removed after the fields are cleared. switchFingerlineView and
    // ivRefreshView are still set at this point because only the target's fields were nulled
    // above.
    switchFingerlineView.setOnClickListener(null);
    switchFingerlineView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
  }
}
