/*
 * Binds HelpActivity's back area, title bar and WebView from the layout and sends debounced
 * back-area clicks to onViewClicked. unbind nulls all three fields and removes the listener, and
 * calling it twice throws IllegalStateException.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View leftImgLlView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing or has another
    // view type.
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
    // The WebView must exist in the layout before initData loads a page into it.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // Reading and nulling target first makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LeftImg_ll = null;
    target.llTitle = null;
    target.webView = null;

    // Removes the listener so the back view no longer reaches the activity.
    leftImgLlView.setOnClickListener(null);
    leftImgLlView = null;
  }
}
