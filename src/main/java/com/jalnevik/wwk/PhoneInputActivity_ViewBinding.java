/*
 * Attaches PhoneInputActivity to its layout: it fills eight activity fields from the view tree and
 * routes taps on the back button, next button and rule text to onViewClicked. Those three views
 * are found once, cast for the field and kept here, so one lookup serves both the field and the
 * listener. Every lookup is required, so binding throws if any id is missing or holds another
 * widget type. unbind clears the fields and the listeners and throws if run twice.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneInputActivity_ViewBinding implements Unbinder {
  private PhoneInputActivity target;

  private View viewBtnBack;
  private View viewBtnNext;
  private View viewTvRule;

  @UiThread
  public PhoneInputActivity_ViewBinding(PhoneInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneInputActivity_ViewBinding(final PhoneInputActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing btn_back reports both uses
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    // All three listeners call the same onViewClicked, so it must branch on the tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_rule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'll_rule'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'onViewClicked'");
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // ll_rule, ivLogo and cbox get no listener here, so taps on them are not routed to
    // onViewClicked.
    target.cbox = Utils.findRequiredViewAsType(source, R.id.cbox, "field 'cbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.etInput = null;
    target.btnNext = null;
    target.ll_rule = null;
    target.tv_rule = null;
    target.ivLogo = null;
    target.cbox = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
