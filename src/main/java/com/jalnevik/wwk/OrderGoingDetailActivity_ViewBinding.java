/*
 * Connects an OrderGoingDetailActivity to its layout. The constructor finds fourteen views under
 * source, stores them in the activity's fields, then wires five clickable views to the activity's
 * onClick; unbind clears both in turn. Only tv_cancel_order is both a field and a click target.
 * The one-argument form takes the window's decor view as source, so it can run only after the
 * activity has set its content view. A binding serves one bind and one unbind.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class OrderGoingDetailActivity_ViewBinding implements Unbinder {
  private OrderGoingDetailActivity target;

  /**
   * These five fields hold the clickable views solely so unbind can remove their listeners; four
   * of those views have no field on the activity.
   */
  private View viewIvBack;

  private View viewTvCancelOrder;

  private View viewIvWwhomeMsg;

  private View viewIvWwhomePhone;

  private View viewIvRefresh;

  @UiThread
  public OrderGoingDetailActivity_ViewBinding(OrderGoingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderGoingDetailActivity_ViewBinding(final OrderGoingDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rl_order_detail = Utils.findRequiredViewAsType(source, R.id.rl_order_detail, "field 'rl_order_detail'", RelativeLayout.class);
    target.frag_header = Utils.findRequiredViewAsType(source, R.id.frag_header, "field 'frag_header'", FrameLayout.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.tv_order_no_info = Utils.findRequiredViewAsType(source, R.id.tv_order_no_info, "field 'tv_order_no_info'", TextView.class);
    target.tv_order_time_info = Utils.findRequiredViewAsType(source, R.id.tv_order_time_info, "field 'tv_order_time_info'", TextView.class);
    target.tv_order_buy_add_info = Utils.findRequiredViewAsType(source, R.id.tv_order_buy_add_info, "field 'tv_order_buy_add_info'", TextView.class);
    target.tv_order_contact_info = Utils.findRequiredViewAsType(source, R.id.tv_order_contact_info, "field 'tv_order_contact_info'", TextView.class);
    target.tv_order_dest_add_info = Utils.findRequiredViewAsType(source, R.id.tv_order_dest_add_info, "field 'tv_order_dest_add_info'", TextView.class);
    target.tv_order_dest_tel_info = Utils.findRequiredViewAsType(source, R.id.tv_order_dest_tel_info, "field 'tv_order_dest_tel_info'", TextView.class);
    target.tv_order_money_info = Utils.findRequiredViewAsType(source, R.id.tv_order_money_info, "field 'tv_order_money_info'", TextView.class);
    target.tv_order_remark_info = Utils.findRequiredViewAsType(source, R.id.tv_order_remark_info, "field 'tv_order_remark_info'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // One lookup serves two uses: castView types the view for the field, and the untyped reference
    // keeps the listener, so the field and the click always refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'onClick'");
    target.tv_cancel_order = Utils.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'", TextView.class);
    viewTvCancelOrder = view;
    // Every listener forwards the tapped view as p0 to one shared onClick, which can tell the five
    // apart only by that view. Each anonymous listener captures target, so the view keeps the
    // activity reachable until unbind detaches it.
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
    view = Utils.findRequiredView(source, R.id.iv_wwhome_msg, "method 'onClick'");
    viewIvWwhomeMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wwhome_phone, "method 'onClick'");
    viewIvWwhomePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClick'");
    viewIvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches each listener, so afterwards neither the
   * activity nor these views hold onto the other.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderGoingDetailActivity target = this.target;
    // A second unbind throws here rather than failing on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_order_detail = null;
    target.frag_header = null;
    target.map = null;
    target.tv_order_no_info = null;
    target.tv_order_time_info = null;
    target.tv_order_buy_add_info = null;
    target.tv_order_contact_info = null;
    target.tv_order_dest_add_info = null;
    target.tv_order_dest_tel_info = null;
    target.tv_order_money_info = null;
    target.tv_order_remark_info = null;
    target.tv_title = null;
    target.tv_notice = null;
    target.tv_cancel_order = null;

    // Removal order differs from binding order; each listener is independent, so the order does
    // not matter.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCancelOrder.setOnClickListener(null);
    viewTvCancelOrder = null;
    viewIvWwhomeMsg.setOnClickListener(null);
    viewIvWwhomeMsg = null;
    viewIvWwhomePhone.setOnClickListener(null);
    viewIvWwhomePhone = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;
  }
}
