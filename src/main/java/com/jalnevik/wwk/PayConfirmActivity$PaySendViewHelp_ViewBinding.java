/*
 * Binds the send panel (pay_confirm_send) for PaySendViewHelp and sends its address, coupon and
 * fee-detail clicks to onClick.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;

/**
 * Binds eighteen fields and six click targets from one panel root; only tv_send_promtion and
 * tv_send_fee are both a field and a click target.
 */
public class PayConfirmActivity$PaySendViewHelp_ViewBinding implements Unbinder {
  private PayConfirmActivity.PaySendViewHelp target;

  /**
   * Held only so unbind can detach the six listeners; ll_up, ll_down and the two common-address
   * buttons have no other reference.
   */
  private View view_ll_up;
  private View view_ll_down;
  private View view_tv_common_address_up;
  private View view_tv_common_address_down;
  private View view_tv_send_promtion;
  private View view_tv_send_fee;

  /**
   * The caller supplies source, and all twenty-two ids must be inside it, since every lookup here
   * is required.
   */
  @UiThread
  public PayConfirmActivity$PaySendViewHelp_ViewBinding(final PayConfirmActivity.PaySendViewHelp target, View source) {
    this.target = target;

    View view;
    // tag_layout, tv_total_money, ll_promotion and v_promotion are the same ids the buy panel
    // binds, and tv_common_address_up and tv_common_address_down are shared with CateSendHelp.
    // Each helper must be given a root holding only its own block, or its lookups land on the
    // first match.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagLayout.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
    // The view is found once, cast for the field and reused for the listener, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_send_promtion, "field 'tv_send_promtion' and method 'onClick'");
    target.tv_send_promtion = Utils.castView(view, R.id.tv_send_promtion, "field 'tv_send_promtion' and method 'onClick'", TextView.class);
    view_tv_send_promtion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_fee, "field 'tv_send_fee' and method 'onClick'");
    target.tv_send_fee = Utils.castView(view, R.id.tv_send_fee, "field 'tv_send_fee' and method 'onClick'", TextView.class);
    view_tv_send_fee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to TextView; an EditText at this id also passes, since EditText extends TextView.
    target.et_send_fee = Utils.findRequiredViewAsType(source, R.id.et_send_fee, "field 'et_send_fee'", TextView.class);
    target.tv_send_fee_arrow = Utils.findRequiredViewAsType(source, R.id.tv_send_fee_arrow, "field 'tv_send_fee_arrow'", ImageView.class);
    // A plain View with no cast, so only View methods apply.
    target.v_promotion = Utils.findRequiredView(source, R.id.v_promotion, "field 'v_promotion'");
    target.tvUpTitle = Utils.findRequiredViewAsType(source, R.id.tv_up_title, "field 'tvUpTitle'", TextView.class);
    target.tvUpDetail = Utils.findRequiredViewAsType(source, R.id.tv_up_detail, "field 'tvUpDetail'", TextView.class);
    target.tvUpPhone = Utils.findRequiredViewAsType(source, R.id.tv_up_phone, "field 'tvUpPhone'", TextView.class);
    target.tvDownTitle = Utils.findRequiredViewAsType(source, R.id.tv_down_title, "field 'tvDownTitle'", TextView.class);
    target.tvDownDetail = Utils.findRequiredViewAsType(source, R.id.tv_down_detail, "field 'tvDownDetail'", TextView.class);
    target.tvDownPhone = Utils.findRequiredViewAsType(source, R.id.tv_down_phone, "field 'tvDownPhone'", TextView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // ll_up and ll_down take clicks but are not stored on target; the activity learns which one
    // was tapped from the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.ll_up, "method 'onClick'");
    view_ll_up = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down, "method 'onClick'");
    view_ll_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_address_up, "method 'onClick'");
    view_tv_common_address_up = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_address_down, "method 'onClick'");
    view_tv_common_address_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls all eighteen fields, then detaches the six listeners, each of which captured target.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayConfirmActivity.PaySendViewHelp target = this.target;
    // Throws on a second call because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagLayout = null;
    target.tv_total_money = null;
    target.llContainer = null;
    target.ll_promotion = null;
    target.tv_send_promtion = null;
    target.tv_send_fee = null;
    target.et_send_fee = null;
    target.tv_send_fee_arrow = null;
    target.v_promotion = null;
    target.tvUpTitle = null;
    target.tvUpDetail = null;
    target.tvUpPhone = null;
    target.tvDownTitle = null;
    target.tvDownDetail = null;
    target.tvDownPhone = null;
    target.ivUp = null;
    target.ivDown = null;
    target.etRemark = null;

    view_ll_up.setOnClickListener(null);
    view_ll_up = null;
    view_ll_down.setOnClickListener(null);
    view_ll_down = null;
    view_tv_common_address_up.setOnClickListener(null);
    view_tv_common_address_up = null;
    view_tv_common_address_down.setOnClickListener(null);
    view_tv_common_address_down = null;
    view_tv_send_promtion.setOnClickListener(null);
    view_tv_send_promtion = null;
    view_tv_send_fee.setOnClickListener(null);
    view_tv_send_fee = null;
  }
}
