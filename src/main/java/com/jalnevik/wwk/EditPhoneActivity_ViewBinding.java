/*
 * Binds EditPhoneActivity's phone and code fields and its tv_edit_phone text view. Taps on
 * tv_edit_phone, iv_back and tv_send_code go to onClick. tv_edit_phone is both a field and a click
 * target, so it is found once and that same view is used for the cast and the listener. unbind
 * clears all three activity fields and the three listener holders, and it fails on a second call.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditPhoneActivity_ViewBinding implements Unbinder {
  private EditPhoneActivity target;

  private View viewTvEditPhone;
  private View viewIvBack;
  private View viewTvSendCode;

  @UiThread
  public EditPhoneActivity_ViewBinding(EditPhoneActivity target) {
    // The decor view is the root for every lookup, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneActivity_ViewBinding(final EditPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_phone, "field 'tvEditPhone' and method 'onClick'");
    // castView checks the view already found against TextView. On a mismatch it throws
    // IllegalStateException naming tvEditPhone.
    target.tvEditPhone = Utils.castView(view, R.id.tv_edit_phone, "field 'tvEditPhone'", TextView.class);
    viewTvEditPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "method 'onClick'");
    // tv_send_code has no field in the activity. viewTvSendCode keeps it only so unbind can remove
    // its listener.
    viewTvSendCode = view;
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
    EditPhoneActivity target = this.target;
    // A repeated unbind fails here, because the first call nulls target just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    // After these resets, any later use of etPhone, etCode or tvEditPhone by the activity will
    // meet null.
    target.tvEditPhone = null;

    // Removing the listeners releases the anonymous classes that captured the activity.
    viewTvEditPhone.setOnClickListener(null);
    viewTvEditPhone = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
  }
}
