/*
 * Binds ContactActivity's back area and title bar from the layout and sends debounced back-area
 * clicks to onViewClicked. unbind clears both fields and the listener, and it throws if called a
 * second time.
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

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View leftImgLlView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the window's decor view as the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted text if the layout lacks this id or the view is not a LinearLayout.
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
    ContactActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LeftImg_ll = null;
    target.llTitle = null;

    // Removes the listener so the view stops referencing the activity.
    leftImgLlView.setOnClickListener(null);
    leftImgLlView = null;
  }
}
