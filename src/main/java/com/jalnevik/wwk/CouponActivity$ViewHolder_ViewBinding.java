/*
 * Binds the four TextViews of an inflated coupon row to the fields of a CouponActivity.ViewHolder,
 * and clears them again on unbind. The constructor fills the fields from the source view; unbind
 * may be called only once.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CouponActivity$ViewHolder_ViewBinding implements Unbinder {
  private CouponActivity.ViewHolder target;

  @UiThread
  public CouponActivity$ViewHolder_ViewBinding(CouponActivity.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView. The quoted field name is used in that
    // error message.
    target.tv_money_coupon = Utils.findRequiredViewAsType(source, R.id.tv_money_coupon, "field 'tv_money_coupon'", TextView.class);
    target.tv_title_coupon = Utils.findRequiredViewAsType(source, R.id.tv_title_coupon, "field 'tv_title_coupon'", TextView.class);
    target.tv_valid_coupon = Utils.findRequiredViewAsType(source, R.id.tv_valid_coupon, "field 'tv_valid_coupon'", TextView.class);
    target.tv_time_coupon = Utils.findRequiredViewAsType(source, R.id.tv_time_coupon, "field 'tv_time_coupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity.ViewHolder target = this.target;
    // A second unbind fails here, because the target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_coupon = null;
    target.tv_title_coupon = null;
    target.tv_valid_coupon = null;
    target.tv_time_coupon = null;
  }
}
