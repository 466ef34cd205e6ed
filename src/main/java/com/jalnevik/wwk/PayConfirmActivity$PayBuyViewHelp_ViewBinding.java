/*
 * Binds the buy panel (buy_order_view of aty_order_confirm) for PayBuyViewHelp and sends its
 * near/input switch, address, coupon and fee-detail clicks to onClick.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;
import com.jalnevik.wwk.view.MoneyEditText;

/**
 * Binds twenty-one fields and nine click targets from one root. flBuyNear, flBuyInput, llFrom,
 * llTo, llFromAddress, tv_buy_promtion and tv_fee_detail are both a field and a click target,
 * while the two common-address buttons are click targets only.
 */
public class PayConfirmActivity$PayBuyViewHelp_ViewBinding implements Unbinder {
  private PayConfirmActivity.PayBuyViewHelp target;

  /**
   * One reference per click target, kept so unbind can detach exactly the listeners set in the
   * constructor. Their declared order differs from the binding order, which has no effect.
   */
  private View view_fl_buy_bg_near;
  private View view_ll_from;
  private View view_ll_from_address;
  private View view_tv_from_common_address;
  private View view_ll_to;
  private View view_tv_to_common_address;
  private View view_tv_buy_promtion;
  private View view_tv_fee_detail;
  private View view_fl_buy_bg_input;

  /**
   * There is no decor-view constructor: the caller passes the panel's root, and every id below
   * must be present in it or the lookup throws.
   */
  @UiThread
  public PayConfirmActivity$PayBuyViewHelp_ViewBinding(final PayConfirmActivity.PayBuyViewHelp target, View source) {
    this.target = target;

    View view;
    // The near and input frames are separate click targets that both go to onClick; which one was
    // tapped is known only from the view passed as p0.
    view = Utils.findRequiredView(source, R.id.fl_buy_bg_near, "field 'flBuyNear' and method 'onClick'");
    target.flBuyNear = Utils.castView(view, R.id.fl_buy_bg_near, "field 'flBuyNear' and method 'onClick'", FrameLayout.class);
    view_fl_buy_bg_near = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_buy_bg_input, "field 'flBuyInput' and method 'onClick'");
    target.flBuyInput = Utils.castView(view, R.id.fl_buy_bg_input, "field 'flBuyInput' and method 'onClick'", FrameLayout.class);
    view_fl_buy_bg_input = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_total_money, tag_layout, ll_promotion and v_promotion are also looked up by the send
    // panel's binding. The two helpers therefore need different roots, or each would resolve to
    // whichever match the search finds first.
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagLayout.class);
    // Typed as MoneyEditText, so the view at et_fee must be that class or a subclass.
    target.etFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'etFee'", MoneyEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_from, "field 'llFrom' and method 'onClick'");
    target.llFrom = Utils.castView(view, R.id.ll_from, "field 'llFrom' and method 'onClick'", LinearLayout.class);
    view_ll_from = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to, "field 'llTo' and method 'onClick'");
    target.llTo = Utils.castView(view, R.id.ll_to, "field 'llTo' and method 'onClick'", LinearLayout.class);
    view_ll_to = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNearTip = Utils.findRequiredViewAsType(source, R.id.tv_near_tip, "field 'tvNearTip'", TextView.class);
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_from_address, "field 'tvFromAddress'", TextView.class);
    target.tvFromDetail = Utils.findRequiredViewAsType(source, R.id.tv_from_detail, "field 'tvFromDetail'", TextView.class);
    target.tv_from_tel = Utils.findRequiredViewAsType(source, R.id.tv_from_tel, "field 'tv_from_tel'", TextView.class);
    // llFromAddress is a second click target on the from side, separate from llFrom; both reach
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.ll_from_address, "field 'llFromAddress' and method 'onClick'");
    target.llFromAddress = Utils.castView(view, R.id.ll_from_address, "field 'llFromAddress' and method 'onClick'", LinearLayout.class);
    view_ll_from_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tv_to_address, "field 'tvToAddress'", TextView.class);
    target.tvToDetail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tvToDetail'", TextView.class);
    target.tvToTel = Utils.findRequiredViewAsType(source, R.id.tv_to_tel, "field 'tvToTel'", TextView.class);
    target.etBuyGoods = Utils.findRequiredViewAsType(source, R.id.et_buy_goods, "field 'etBuyGoods'", EditText.class);
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
    // tv_buy_promtion and tv_fee_detail keep a field as well as a listener, so the helper can
    // reach them directly and also receive their taps.
    view = Utils.findRequiredView(source, R.id.tv_buy_promtion, "field 'tv_buy_promtion' and method 'onClick'");
    target.tv_buy_promtion = Utils.castView(view, R.id.tv_buy_promtion, "field 'tv_buy_promtion' and method 'onClick'", TextView.class);
    view_tv_buy_promtion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fee_detail, "field 'tv_fee_detail' and method 'onClick'");
    target.tv_fee_detail = Utils.castView(view, R.id.tv_fee_detail, "field 'tv_fee_detail' and method 'onClick'", TextView.class);
    view_tv_fee_detail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_fee_detail_arrow = Utils.findRequiredViewAsType(source, R.id.tv_fee_detail_arrow, "field 'tv_fee_detail_arrow'", ImageView.class);
    // Bound untyped as a plain View, so only View methods are available on v_promotion.
    target.v_promotion = Utils.findRequiredView(source, R.id.v_promotion, "field 'v_promotion'");
    // The two common-address buttons have no field; the private references are the only hold on
    // them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_from_common_address, "method 'onClick'");
    view_tv_from_common_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_common_address, "method 'onClick'");
    view_tv_to_common_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all twenty-one fields, then detaches the nine listeners, each of which captured target
   * when it was created.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayConfirmActivity.PayBuyViewHelp target = this.target;
    // The first unbind nulls target, so a second one throws here before touching the already-null
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBuyNear = null;
    target.flBuyInput = null;
    target.tv_total_money = null;
    target.tagLayout = null;
    target.etFee = null;
    target.llFrom = null;
    target.llTo = null;
    target.tvNearTip = null;
    target.tvFromAddress = null;
    target.tvFromDetail = null;
    target.tv_from_tel = null;
    target.llFromAddress = null;
    target.tvToAddress = null;
    target.tvToDetail = null;
    target.tvToTel = null;
    target.etBuyGoods = null;
    target.ll_promotion = null;
    target.tv_buy_promtion = null;
    target.tv_fee_detail = null;
    target.tv_fee_detail_arrow = null;
    target.v_promotion = null;

    view_fl_buy_bg_near.setOnClickListener(null);
    view_fl_buy_bg_near = null;
    view_ll_from.setOnClickListener(null);
    view_ll_from = null;
    view_ll_from_address.setOnClickListener(null);
    view_ll_from_address = null;
    view_tv_from_common_address.setOnClickListener(null);
    view_tv_from_common_address = null;
    view_ll_to.setOnClickListener(null);
    view_ll_to = null;
    view_tv_to_common_address.setOnClickListener(null);
    view_tv_to_common_address = null;
    view_tv_buy_promtion.setOnClickListener(null);
    view_tv_buy_promtion = null;
    view_tv_fee_detail.setOnClickListener(null);
    view_tv_fee_detail = null;
    view_fl_buy_bg_input.setOnClickListener(null);
    view_fl_buy_bg_input = null;
  }
}
