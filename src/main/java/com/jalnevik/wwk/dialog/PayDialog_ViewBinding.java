/*
 * Binds PayDialog's views of dialog_pay and sends the close, pay-way and pay clicks to onClick.
 */
package com.jalnevik.wwk.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnevik.wwk.R;

/**
 * Of the five clickable views, the WeChat, Alipay and balance icons are also kept as fields, while
 * the close icon and pay button are bound only for their clicks.
 */
public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  /**
   * These hold the clickable views only so unbind can remove their listeners.
   */
  private View view_iv_close;
  private View view_iv_weixin_pay;
  private View view_iv_alipay;
  private View view_iv_balance;
  private View view_btn_pay;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // Looks up every view under the decor view of the target's window, so the dialog layout must
    // already be its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id fails with the quoted description, and castView
    // fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_weixin_pay, "field 'ivWeinPay' and method 'onClick'");
    target.ivWeinPay = Utils.castView(view, R.id.iv_weixin_pay, "field 'ivWeinPay' and method 'onClick'", ImageView.class);
    view_iv_weixin_pay = view;
    // Each listener passes the clicked view to the same onClick, so it must tell the pay ways,
    // close icon and pay button apart by id. The debouncing base class drops a further click on
    // any such listener until the main thread has run the re-enable it posts after a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onClick'");
    target.ivAlipay = Utils.castView(view, R.id.iv_alipay, "field 'ivAlipay' and method 'onClick'", ImageView.class);
    view_iv_alipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    // The balance icon is a clickable pay way like the other two, so it is both a field and an
    // onClick source.
    view = Utils.findRequiredView(source, R.id.iv_balance, "field 'iv_balance' and method 'onClick'");
    target.iv_balance = Utils.castView(view, R.id.iv_balance, "field 'iv_balance' and method 'onClick'", ImageView.class);
    view_iv_balance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.llMyMoney = Utils.findRequiredViewAsType(source, R.id.ll_my_money, "field 'llMyMoney'", LinearLayout.class);
    target.tv_balance_less = Utils.findRequiredViewAsType(source, R.id.tv_balance_less, "field 'tv_balance_less'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view_iv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view_btn_pay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run only once: it clears the target's ten view fields and then the five listeners, after
   * which the target and these views no longer reference each other through the binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above before touching any view.
    this.target = null;

    target.ivWeinPay = null;
    target.ivAlipay = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTip = null;
    target.tvLable = null;
    target.iv_balance = null;
    target.tvBalance = null;
    target.llMyMoney = null;
    target.tv_balance_less = null;

    view_iv_close.setOnClickListener(null);
    view_iv_close = null;
    view_iv_weixin_pay.setOnClickListener(null);
    view_iv_weixin_pay = null;
    view_iv_alipay.setOnClickListener(null);
    view_iv_alipay = null;
    view_iv_balance.setOnClickListener(null);
    view_iv_balance = null;
    view_btn_pay.setOnClickListener(null);
    view_btn_pay = null;
  }
}
