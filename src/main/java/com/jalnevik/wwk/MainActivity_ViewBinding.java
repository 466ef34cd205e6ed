/*
 * Binds MainActivity's views of activity_main and sends the sixteen @OnClick ids (pinned in
 * res/values/public.xml) to onClick.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dl7.tag.TagLayout;
import com.jalnevik.wwk.view.VerticalHorizontalTextView;

/**
 * Holds MainActivity until unbind, plus one View per click target. The constructor fills thirty
 * activity fields and attaches listeners that all forward to MainActivity.onClick, so that method
 * must switch on the view id to separate them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The holders are declared in a different order from their assignment in the constructor and
   * their release in unbind. The order is not significant, because each is handled on its own.
   */
  private View view_ll_change_city;
  private View view_iv_left;
  private View view_iv_right;
  private View view_llBuyShow;
  private View view_btn_locate;
  private View view_ll_loc_pop;
  private View view_btn_next;
  private View view_et_buy;
  private View view_iv_map_buy_dialog_down;
  private View view_fl_buy_bg_input;
  private View view_fl_buy_bg_near;
  private View view_iv_hide;
  private View view_btn_call_wwhome;
  private View view_bt_another_order;
  private View view_ll_selected_address;
  private View view_tv_curr_city;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the decor view, so every required id must be in the window once the layout is
    // set. A missing one throws IllegalStateException at bind time rather than a
    // NullPointerException later.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // fl_header and llBuy are looked up and cast in one step, since neither gets a listener.
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHead'", FrameLayout.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.llBuy, "field 'llBuy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llBuyShow, "field 'llBuyShow' and method 'onClick'");
    // Unlike the other bindings here, the castView description repeats the method part too. This
    // changes only the text of the exception on a type mismatch.
    target.llBuyShow = Utils.castView(view, R.id.llBuyShow, "field 'llBuyShow' and method 'onClick'", LinearLayout.class);
    view_llBuyShow = view;
    // The listener calls onClick through the final constructor parameter, not the field. unbind
    // nulls the field, so removing this listener is what finally releases that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_buy_bg_input, "field 'flBgBuyInput' and method 'onClick'");
    target.flBgBuyInput = Utils.castView(view, R.id.fl_buy_bg_input, "field 'flBgBuyInput' and method 'onClick'", FrameLayout.class);
    view_fl_buy_bg_input = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_buy_goods is an EditText field without a listener. et_buy, bound further down, is clicked
    // but not kept as a field; the two ids are separate views.
    target.etBuyGoods = Utils.findRequiredViewAsType(source, R.id.et_buy_goods, "field 'etBuyGoods'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_buy_bg_near, "field 'flBgBuyNear' and method 'onClick'");
    target.flBgBuyNear = Utils.castView(view, R.id.fl_buy_bg_near, "field 'flBgBuyNear' and method 'onClick'", FrameLayout.class);
    view_fl_buy_bg_near = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // map is stored only. Nothing here forwards lifecycle calls to the MapView, so that stays with
    // the activity.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // The eight tv_order_*_info text views are plain display fields, and the binding sets none of
    // their text.
    target.tv_order_no_info = Utils.findRequiredViewAsType(source, R.id.tv_order_no_info, "field 'tv_order_no_info'", TextView.class);
    target.tv_order_time_info = Utils.findRequiredViewAsType(source, R.id.tv_order_time_info, "field 'tv_order_time_info'", TextView.class);
    target.tv_order_buy_add_info = Utils.findRequiredViewAsType(source, R.id.tv_order_buy_add_info, "field 'tv_order_buy_add_info'", TextView.class);
    target.tv_order_contact_info = Utils.findRequiredViewAsType(source, R.id.tv_order_contact_info, "field 'tv_order_contact_info'", TextView.class);
    target.tv_order_dest_add_info = Utils.findRequiredViewAsType(source, R.id.tv_order_dest_add_info, "field 'tv_order_dest_add_info'", TextView.class);
    target.tv_order_dest_tel_info = Utils.findRequiredViewAsType(source, R.id.tv_order_dest_tel_info, "field 'tv_order_dest_tel_info'", TextView.class);
    target.tv_order_money_info = Utils.findRequiredViewAsType(source, R.id.tv_order_money_info, "field 'tv_order_money_info'", TextView.class);
    target.tv_order_remark_info = Utils.findRequiredViewAsType(source, R.id.tv_order_remark_info, "field 'tv_order_remark_info'", TextView.class);
    target.tv_runner_num = Utils.findRequiredViewAsType(source, R.id.tv_runner_num, "field 'tv_runner_num'", TextView.class);
    // The cast targets the app's own VerticalHorizontalTextView, so a layout holding a plain
    // TextView under tv_notice_repeat would fail at bind time.
    target.tv_notice_repeat = Utils.findRequiredViewAsType(source, R.id.tv_notice_repeat, "field 'tv_notice_repeat'", VerticalHorizontalTextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // tv_curr_city is both a field and clickable. ll_change_city, bound later without a field,
    // also reaches onClick, so the activity sees two distinct ids for those taps.
    view = Utils.findRequiredView(source, R.id.tv_curr_city, "field 'tvCurrentCity' and method 'onClick'");
    target.tvCurrentCity = Utils.castView(view, R.id.tv_curr_city, "field 'tvCurrentCity' and method 'onClick'", TextView.class);
    view_tv_curr_city = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_hide is both a field and a click target. Its field and its listener are cleared
    // separately in unbind.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'iv_hide' and method 'onClick'");
    target.iv_hide = Utils.castView(view, R.id.iv_hide, "field 'iv_hide' and method 'onClick'", ImageView.class);
    view_iv_hide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.ll_selected_address, "field 'llSelectedAddress' and method 'onClick'");
    target.llSelectedAddress = Utils.castView(view, R.id.ll_selected_address, "field 'llSelectedAddress' and method 'onClick'", LinearLayout.class);
    view_ll_selected_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelecteAddress = Utils.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelecteAddress'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    // ll_loc_pop is a LinearLayout with a listener, so a tap inside it that no child handles
    // reaches onClick with the container as the view.
    view = Utils.findRequiredView(source, R.id.ll_loc_pop, "field 'llLocPop' and method 'onClick'");
    target.llLocPop = Utils.castView(view, R.id.ll_loc_pop, "field 'llLocPop' and method 'onClick'", LinearLayout.class);
    view_ll_loc_pop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_call_wwhome keeps a field as well as a listener, so the activity can refer to the button
    // directly and also receive its clicks.
    view = Utils.findRequiredView(source, R.id.btn_call_wwhome, "field 'btn_call_wwhome' and method 'onClick'");
    target.btn_call_wwhome = Utils.castView(view, R.id.btn_call_wwhome, "field 'btn_call_wwhome' and method 'onClick'", Button.class);
    view_btn_call_wwhome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the clickable views have no activity field. The only reference to each is its
    // holder, which unbind uses to detach it.
    view = Utils.findRequiredView(source, R.id.ll_change_city, "method 'onClick'");
    view_ll_change_city = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view_iv_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view_iv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_locate, "method 'onClick'");
    view_btn_locate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This btn_next is not LoginActivity's btn_next, because findRequiredView searches only this
    // source tree.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view_btn_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_buy gets a click listener though it is not stored as a field, so its taps reach onClick
    // like any button's.
    view = Utils.findRequiredView(source, R.id.et_buy, "method 'onClick'");
    view_et_buy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_map_buy_dialog_down has no field, so onClick can tell it apart only by its id.
    view = Utils.findRequiredView(source, R.id.iv_map_buy_dialog_down, "method 'onClick'");
    view_iv_map_buy_dialog_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_another_order uses a bt_ prefix, unlike the btn_ ids. onClick's switch must use this
    // exact id.
    view = Utils.findRequiredView(source, R.id.bt_another_order, "method 'onClick'");
    view_bt_another_order = view;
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
    MainActivity target = this.target;
    // A repeated unbind throws, since target is nulled just below on the first call. Callers must
    // unbind once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The thirty resets here match the constructor's assignments. A field assigned there without a
    // reset here stays referenced after unbind.
    target.flHead = null;
    target.llBuy = null;
    target.llBuyShow = null;
    target.flBgBuyInput = null;
    target.etBuyGoods = null;
    target.flBgBuyNear = null;
    target.map = null;
    target.mRecyclerView = null;
    target.tagLayout = null;
    target.tv_notice = null;
    target.tv_order_no_info = null;
    target.tv_order_time_info = null;
    target.tv_order_buy_add_info = null;
    target.tv_order_contact_info = null;
    target.tv_order_dest_add_info = null;
    target.tv_order_dest_tel_info = null;
    target.tv_order_money_info = null;
    target.tv_order_remark_info = null;
    target.tv_runner_num = null;
    target.tv_notice_repeat = null;
    target.drawerLayout = null;
    target.tvCurrentCity = null;
    target.iv_hide = null;
    target.navView = null;
    target.llSelectedAddress = null;
    target.tvSelecteAddress = null;
    target.tvAddressTitle = null;
    target.tvAddressDetail = null;
    target.llLocPop = null;
    target.btn_call_wwhome = null;

    // Listeners are removed in a different order than they were set, and each removal is
    // independent. Removing them drops the captured target from views that might outlive the
    // activity.
    view_ll_change_city.setOnClickListener(null);
    view_ll_change_city = null;
    view_iv_left.setOnClickListener(null);
    view_iv_left = null;
    view_iv_right.setOnClickListener(null);
    view_iv_right = null;
    view_llBuyShow.setOnClickListener(null);
    view_llBuyShow = null;
    view_btn_locate.setOnClickListener(null);
    view_btn_locate = null;
    view_ll_loc_pop.setOnClickListener(null);
    view_ll_loc_pop = null;
    view_btn_next.setOnClickListener(null);
    view_btn_next = null;
    view_et_buy.setOnClickListener(null);
    view_et_buy = null;
    view_iv_map_buy_dialog_down.setOnClickListener(null);
    view_iv_map_buy_dialog_down = null;
    view_fl_buy_bg_input.setOnClickListener(null);
    view_fl_buy_bg_input = null;
    view_fl_buy_bg_near.setOnClickListener(null);
    view_fl_buy_bg_near = null;
    view_iv_hide.setOnClickListener(null);
    view_iv_hide = null;
    view_btn_call_wwhome.setOnClickListener(null);
    view_btn_call_wwhome = null;
    view_bt_another_order.setOnClickListener(null);
    view_bt_another_order = null;
    view_ll_selected_address.setOnClickListener(null);
    view_ll_selected_address = null;
    // The last holder, like the others, is nulled only after its listener is removed, so no stale
    // view stays referenced.
    view_tv_curr_city.setOnClickListener(null);
    view_tv_curr_city = null;
  }
}
