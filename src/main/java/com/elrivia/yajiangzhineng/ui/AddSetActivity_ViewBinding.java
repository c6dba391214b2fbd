/*
 * Binds AddSetActivity's back area, title bar and three text views from the layout and sends
 * debounced back-area clicks to onViewClicked. unbind clears the fields and the listener, and it
 * throws if called a second time.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class AddSetActivity_ViewBinding implements Unbinder {
  private AddSetActivity target;

  private View leftImgLlView;

  @UiThread
  public AddSetActivity_ViewBinding(AddSetActivity target) {
    // Uses the window's decor view as the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSetActivity_ViewBinding(final AddSetActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted text if the layout lacks an id or the view has the wrong type.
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
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSetActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LeftImg_ll = null;
    target.llTitle = null;
    target.TitleTv = null;
    target.tvIp = null;
    target.tvPosition = null;

    // Removes the listener so the view stops referencing the activity.
    leftImgLlView.setOnClickListener(null);
    leftImgLlView = null;
  }
}
