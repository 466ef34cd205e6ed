/*
 * Binds OrderProcessViewHelp's views of order_processing from the given root.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Stores no views of its own because none of the four views takes a click, so unbind only has
 * fields to clear.
 */
public class PayConfirmActivity$OrderProcessViewHelp_ViewBinding implements Unbinder {
  private PayConfirmActivity.OrderProcessViewHelp target;

  /**
   * Each lookup throws when source lacks the id or holds a view of another type there, so source
   * must contain tv_type, tv_status and both order containers.
   */
  @UiThread
  public PayConfirmActivity$OrderProcessViewHelp_ViewBinding(final PayConfirmActivity.OrderProcessViewHelp target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llProfileContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_profile_container, "field 'llProfileContainer'", LinearLayout.class);
    target.llDetailContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_container, "field 'llDetailContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayConfirmActivity.OrderProcessViewHelp target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvStatus = null;
    target.llProfileContainer = null;
    target.llDetailContainer = null;
  }
}
