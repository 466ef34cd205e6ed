/*
 * Binds CouponActivity's coupon list, empty-state panel and SmartRefreshLayout, and sends taps on
 * iv_back and tv_rule to its onClick. The layout ids carry a _coupon suffix (lv_list_coupon,
 * ll_no_data_coupon, srl_refreshLayout_coupon), while the fields are named lv_detail, ll_no_data
 * and smartRefreshLayout. A renamed id therefore has to change here and in the layout together.
 * unbind nulls the three fields and detaches both listeners, and it works only once.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View viewIvBack;

  private View viewTvRule;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string only names the field in the exception thrown when the view is absent or of
    // another type. It has no effect on the lookup.
    target.lv_detail = Utils.findRequiredViewAsType(source, R.id.lv_list_coupon, "field 'lv_detail'", ListView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data_coupon, "field 'll_no_data'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout_coupon, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    viewTvRule = view;
    // Both listeners call the same onClick, so CouponActivity must branch on the view's id to tell
    // the back button from the rule link.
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
    CouponActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_detail = null;
    target.ll_no_data = null;
    target.smartRefreshLayout = null;

    // Each holder is detached before it is dropped, so no listener keeps the activity reachable
    // from these views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
