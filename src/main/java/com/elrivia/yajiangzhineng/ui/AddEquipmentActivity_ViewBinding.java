/*
 * Binds AddEquipmentActivity's seventeen annotated fields to the views of its layout and routes
 * clicks on the back area, the upgrade icon, the add and password buttons, the Wi-Fi setup icon and
 * the select-all box to onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind nulls the fields and removes the six click listeners once; a second call throws
 * IllegalStateException.
 */
package com.elrivia.yajiangzhineng.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivia.yajiangzhineng.R;

public class AddEquipmentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already gone.
   */
  private AddEquipmentActivity target;

  /**
   * The clickable views, kept so that unbind can remove their listeners.
   */
  private View leftImgLlView;

  private View refreshIvView;

  private View btnAddView;

  private View btnPasswordView;

  private View btnSearchView;

  private View cbtnView;

  @UiThread
  public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEquipmentActivity_ViewBinding(final AddEquipmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.LeftImg_ll, "field 'LeftImgLl' and method 'onViewClicked'");
    target.LeftImgLl = Utils.castView(view, R.id.LeftImg_ll, "field 'LeftImgLl'", LinearLayout.class);
    leftImgLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Refresh_iv, "field 'RefreshIv' and method 'onViewClicked'");
    target.RefreshIv = Utils.castView(view, R.id.Refresh_iv, "field 'RefreshIv'", ImageView.class);
    refreshIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.TitleRl = Utils.findRequiredViewAsType(source, R.id.Title_Rl, "field 'TitleRl'", RelativeLayout.class);
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.Title_tv, "field 'TitleTv'", TextView.class);
    target.rvAddEqiopmennt = Utils.findRequiredViewAsType(source, R.id.rv_add_eqiopmennt, "field 'rvAddEqiopmennt'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password, "field 'btnPassword' and method 'onViewClicked'");
    target.btnPassword = Utils.castView(view, R.id.btn_password, "field 'btnPassword'", Button.class);
    btnPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbtn, "field 'cbtn' and method 'onViewClicked'");
    target.cbtn = Utils.castView(view, R.id.cbtn, "field 'cbtn'", CheckBox.class);
    cbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.rlAddTou = Utils.findRequiredViewAsType(source, R.id.rl_add_tou, "field 'rlAddTou'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlWifiTitle = Utils.findRequiredViewAsType(source, R.id.rl_wifi_title, "field 'rlWifiTitle'", RelativeLayout.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEquipmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LeftImgLl = null;
    target.RefreshIv = null;
    target.TitleRl = null;
    target.TitleTv = null;
    target.rvAddEqiopmennt = null;
    target.btnAdd = null;
    target.btnPassword = null;
    target.tvName = null;
    target.tvAddress = null;
    target.llTitle = null;
    target.btnSearch = null;
    target.cbtn = null;
    target.ivWifi = null;
    target.rlAddTou = null;
    target.rlSearch = null;
    target.rlWifiTitle = null;
    target.tvWifiName = null;

    // Removes the listeners so these views no longer hold the anonymous classes that reference the
    // activity.
    leftImgLlView.setOnClickListener(null);
    leftImgLlView = null;
    refreshIvView.setOnClickListener(null);
    refreshIvView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnPasswordView.setOnClickListener(null);
    btnPasswordView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    cbtnView.setOnClickListener(null);
    cbtnView = null;
  }
}
