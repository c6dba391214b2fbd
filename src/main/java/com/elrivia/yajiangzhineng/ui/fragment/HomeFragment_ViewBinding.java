/*
 * Butter Knife binder for HomeFragment: it fills the two title fields and hooks four views to the
 * fragment's onViewClicked through debounced listeners, and unbind then clears the fields and
 * listeners. The three buttons are never stored in the fragment; this binder keeps them only so
 * unbind can detach their listeners. Calling unbind twice throws.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewTitleLauge;

  private View viewLogin2;

  private View viewLogin;

  private View viewLogin3;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
    // Title_launge is both a bound field and a click source, so it is looked up once and then
    // cast, and that same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.Title_launge, "field 'Title_launge' and method 'onViewClicked'");
    target.Title_launge = Utils.castView(view, R.id.Title_launge, "field 'Title_launge'", TextView.class);
    viewTitleLauge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because these ids have no matching field. It appears
    // in the error thrown when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.btn_login2, "method 'onViewClicked'");
    viewLogin2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login3, "method 'onViewClicked'");
    viewLogin3 = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleTv = null;
    target.Title_launge = null;

    // Each listener is an anonymous class that holds the fragment, so clearing it releases that
    // reference.
    viewTitleLauge.setOnClickListener(null);
    viewTitleLauge = null;
    viewLogin2.setOnClickListener(null);
    viewLogin2 = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLogin3.setOnClickListener(null);
    viewLogin3 = null;
  }
}
