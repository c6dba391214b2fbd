/*
 * Binds FeedbackActivity's back area and title bar from the layout and forwards debounced
 * back-area clicks to onViewClicked. unbind clears the fields and listener once, and a repeat call
 * throws.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View leftImgLlView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent or the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.LeftImg_ll, "field 'LeftImg_ll' and method 'onViewClicked'");
    target.LeftImg_ll = Utils.castView(view, R.id.LeftImg_ll, "field 'LeftImg_ll'", LinearLayout.class);
    leftImgLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LeftImg_ll = null;
    target.llTitle = null;

    // Detaches the click listener so the view drops its reference to the activity.
    leftImgLlView.setOnClickListener(null);
    leftImgLlView = null;
  }
}
