/*
 * Binds the views of VerifyActivity's layout into its fields and wires the timer text and back
 * button to the activity's onClick. The two-argument constructor looks up every view under one
 * root, and each lookup is required, so it must run after the layout is set. unbind later undoes
 * both the field assignments and the click listeners, and may be called only once.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private VerifyActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View viewTvTimer;
  private View viewBtnBack;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'tvTimer' and method 'onClick'");
    target.tvTimer = Utils.castView(view, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    viewTvTimer = view;
    // The timer text and back button share one onClick, which gets the clicked view and must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // List order follows the ids: index 0 is tv_code1 and index 3 is tv_code4.
    target.tvList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_code2, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_code3, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_code4, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.llKeyboard = null;
    target.btnBack = null;
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.tvList = null;

    viewTvTimer.setOnClickListener(null);
    viewTvTimer = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
