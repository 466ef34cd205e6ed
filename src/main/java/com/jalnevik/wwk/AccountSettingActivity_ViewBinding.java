/*
 * Connects AccountSettingActivity's tvPhone field and its four clickable views to the layout. The
 * back arrow, the two edit rows and the logout button all call the same onClick, which tells them
 * apart by view id. The one-argument constructor looks inside the window's decor view. Utils
 * throws, naming the field or method, when an id is missing or has the wrong type. Each click goes
 * through DebouncingOnClickListener first. unbind clears the field and the four listeners and may
 * run only once.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View viewIvBack;
  private View viewLlEditPhone;
  private View viewLlEditPwd;
  private View viewBtnLogout;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_phone, "method 'onClick'");
    viewLlEditPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_pwd, "method 'onClick'");
    viewLlEditPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Guards against a second unbind: target was set to null by the first, so calling again throws
    // instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlEditPhone.setOnClickListener(null);
    viewLlEditPhone = null;
    viewLlEditPwd.setOnClickListener(null);
    viewLlEditPwd = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
