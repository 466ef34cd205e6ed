/*
 * Binds LoginActivity's views and routes every click to the single onViewClicked method, which
 * therefore has to branch on the view id. Twelve views get a listener. Ten of them are also stored
 * in activity fields, while tv_forget and tv_reg are only clicked. Four more fields (etPhone,
 * etPwd, llMsgTab, etSmsPhone) are looked up without a listener. unbind undoes all of this exactly
 * once.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * There is one holder per clickable view. They exist so unbind can detach each listener,
   * including those on tv_forget and tv_reg, which the activity has no field for.
   */
  private View viewBtnClose;
  private View viewTvTabMsg;
  private View viewTvTabPasswd;
  private View viewIvLogo;
  private View viewLlPassTab;
  private View viewIvEye;
  private View viewBtnLogin;
  private View viewBtnNext;
  private View viewIvQq;
  private View viewIvWx;
  private View viewTvForget;
  private View viewTvReg;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the whole window, so LoginActivity must have called
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing btn_close produces an
    // exception that says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both tab views share onViewClicked with every other view. The binding sets no state of its
    // own on either tab.
    view = Utils.findRequiredView(source, R.id.tv_tab_msg, "field 'tvTabMsg' and method 'onViewClicked'");
    target.tvTabMsg = Utils.castView(view, R.id.tv_tab_msg, "field 'tvTabMsg'", TextView.class);
    viewTvTabMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_passwd, "field 'tvTabPasswd' and method 'onViewClicked'");
    target.tvTabPasswd = Utils.castView(view, R.id.tv_tab_passwd, "field 'tvTabPasswd'", TextView.class);
    viewTvTabPasswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    viewIvLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etPhone is bound without a listener. Taps on it are left to the EditText's own behaviour and
    // never reach onViewClicked.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // llPassTab is a LinearLayout with its own click listener. A tap inside it that no child
    // handles reaches onViewClicked with the container as the view.
    view = Utils.findRequiredView(source, R.id.llPassTab, "field 'llPassTab' and method 'onViewClicked'");
    target.llPassTab = Utils.castView(view, R.id.llPassTab, "field 'llPassTab'", LinearLayout.class);
    viewLlPassTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    viewIvEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // DebouncingOnClickListener ignores any click that arrives, on this or another debounced view,
    // before the re-enable it posts to the main thread has run.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llMsgTab and etSmsPhone are looked up and cast in one step, since neither needs a listener.
    target.llMsgTab = Utils.findRequiredViewAsType(source, R.id.llMsgTab, "field 'llMsgTab'", LinearLayout.class);
    target.etSmsPhone = Utils.findRequiredViewAsType(source, R.id.et_sms_phone, "field 'etSmsPhone'", EditText.class);
    // The same id also appears in MainActivity's binding. Lookups search only this source tree, so
    // the two layouts do not clash.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onViewClicked'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
    target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    viewIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_forget and tv_reg are bound by method only, so there is no castView step here and no
    // field for unbind to clear.
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg, "method 'onViewClicked'");
    viewTvReg = view;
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
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fourteen resets mirror the constructor's field assignments. A field added to the
    // constructor needs its matching null here.
    target.btnClose = null;
    target.tvTabMsg = null;
    target.tvTabPasswd = null;
    target.ivLogo = null;
    target.etPhone = null;
    target.llPassTab = null;
    target.etPwd = null;
    target.ivEye = null;
    target.btnLogin = null;
    target.llMsgTab = null;
    target.etSmsPhone = null;
    target.btnNext = null;
    target.ivQq = null;
    target.ivWx = null;

    // Each listener is removed before its holder is dropped. The listeners capture target, so
    // leaving them would keep the activity reachable from any view that outlives it.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewTvTabMsg.setOnClickListener(null);
    viewTvTabMsg = null;
    viewTvTabPasswd.setOnClickListener(null);
    viewTvTabPasswd = null;
    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
    viewLlPassTab.setOnClickListener(null);
    viewLlPassTab = null;
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWx.setOnClickListener(null);
    viewIvWx = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewTvReg.setOnClickListener(null);
    viewTvReg = null;
  }
}
