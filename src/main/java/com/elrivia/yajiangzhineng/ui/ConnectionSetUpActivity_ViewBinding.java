/*
 * Connects ConnectionSetUpActivity's annotated fields to views in its layout and routes clicks on
 * the back area and the Confirm button to onViewClicked. The one-argument constructor searches the
 * window's decor view, while the two-argument one takes any root view. unbind reverses all of this
 * once: it nulls the activity's fields and removes both click listeners, and a second call throws
 * IllegalStateException.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.EditText;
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

public class ConnectionSetUpActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already gone.
   */
  private ConnectionSetUpActivity target;

  /**
   * Kept only so that unbind can remove the listener installed on this view.
   */
  private View leftImgLlView;

  private View confirmTvView;

  @UiThread
  public ConnectionSetUpActivity_ViewBinding(ConnectionSetUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectionSetUpActivity_ViewBinding(final ConnectionSetUpActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    target.LeftImgIv = Utils.findRequiredViewAsType(source, R.id.LeftImg_iv, "field 'LeftImgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.LeftImg_ll, "field 'LeftImgLl' and method 'onViewClicked'");
    target.LeftImgLl = Utils.castView(view, R.id.LeftImg_ll, "field 'LeftImgLl'", LinearLayout.class);
    leftImgLlView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
    target.RightTextTv = Utils.findRequiredViewAsType(source, R.id.RightText_tv, "field 'RightTextTv'", TextView.class);
    target.RightImgIv = Utils.findRequiredViewAsType(source, R.id.RightImg_iv, "field 'RightImgIv'", ImageView.class);
    target.RightImgLl = Utils.findRequiredViewAsType(source, R.id.RightImg_ll, "field 'RightImgLl'", LinearLayout.class);
    target.TitleRl = Utils.findRequiredViewAsType(source, R.id.Title_Rl, "field 'TitleRl'", RelativeLayout.class);
    target.TitleLl = Utils.findRequiredViewAsType(source, R.id.Title_ll, "field 'TitleLl'", LinearLayout.class);
    target.AccountNumberEt = Utils.findRequiredViewAsType(source, R.id.AccountNumber_et, "field 'AccountNumberEt'", TextView.class);
    target.PassWordEt = Utils.findRequiredViewAsType(source, R.id.PassWord_et, "field 'PassWordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.Confirm_tv, "field 'ConfirmTv' and method 'onViewClicked'");
    target.ConfirmTv = Utils.castView(view, R.id.Confirm_tv, "field 'ConfirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears target before touching any field, so a repeated unbind is caught by the
    // guard.
    ConnectionSetUpActivity target = this.target;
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
    target.AccountNumberEt = null;
    target.PassWordEt = null;
    target.ConfirmTv = null;

    // Removes the listeners so these views no longer hold the anonymous classes that reference the
    // activity.
    leftImgLlView.setOnClickListener(null);
    leftImgLlView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
