/*
 * Binds a ListFileActivity to its views. The constructor finds the back button, title, list and
 * empty-state views under a root view and stores them in the activity's fields. It also routes
 * back-button clicks to onViewClicked through a debouncing listener. unbind must be called once,
 * after binding; it nulls those fields and removes the click listener so the views are no longer
 * held.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

/**
 * Created by Butterknife.
 */
public class ListFileActivity_ViewBinding implements Unbinder {
  private ListFileActivity target;

  /**
   * Keeps the clicked view so that unbind can remove its listener.
   */
  private View view7f090015;

  @UiThread
  public ListFileActivity_ViewBinding(ListFileActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListFileActivity_ViewBinding(final ListFileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.LeftImg_ll, "field 'LeftImgLl' and method 'onViewClicked'");
    target.LeftImgLl = Utils.castView(view, R.id.LeftImg_ll, "field 'LeftImgLl'", LinearLayout.class);
    view7f090015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivKong = Utils.findRequiredViewAsType(source, R.id.iv_kong, "field 'ivKong'", ImageView.class);
    target.tvKong = Utils.findRequiredViewAsType(source, R.id.tv_kong, "field 'tvKong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFileActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LeftImgLl = null;
    target.TitleTv = null;
    target.llTitle = null;
    target.rvList = null;
    target.ivKong = null;
    target.tvKong = null;

    view7f090015.setOnClickListener(null);
    view7f090015 = null;
  }
}
