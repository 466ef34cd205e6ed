/*
 * Binds SelectAddressActivity to its layout: seventeen fields are filled from the view tree and
 * five views get debounced listeners that all call the activity's onClick with the tapped view.
 * Three of those views, the address row, the location-city row and the right title text, are also
 * fields, found once and then cast; the location icon and the left icon are held only here. Every
 * lookup is required, so any missing id or wrong widget type throws while binding. unbind undoes
 * both halves and throws if called again.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jalnevik.wwk.view.MyLinearLayout;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  private SelectAddressActivity target;

  /**
   * Held only so unbind can detach the listeners; iv_loc and iv_left are reachable from nowhere
   * else in this class.
   */
  private View viewRlAddress;

  private View viewLlLocCity;

  private View viewTvRight;

  private View viewIvLoc;

  private View viewIvLeft;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
    this.target = target;

    View view;
    // tv_title is bound as a field but gets no listener; in this layout the title bar taps come
    // from iv_left and tv_right.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // vSearch is taken as a plain View, so no type is checked for it.
    target.vSearch = Utils.findRequiredView(source, R.id.vSearch, "field 'vSearch'");
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // One lookup serves both the field and the listener; castView throws if rl_address is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rl_address' and method 'onClick'");
    target.rl_address = Utils.castView(view, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    viewRlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_loc_city, "field 'llLocCity' and method 'onClick'");
    target.llLocCity = Utils.castView(view, R.id.ll_loc_city, "field 'llLocCity'", LinearLayout.class);
    viewLlLocCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    target.mll = Utils.findRequiredViewAsType(source, R.id.mll, "field 'mll'", MyLinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The field name differs from the id tv_address_type; the lookup goes by the id.
    target.tvAddrType = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'tvAddrType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_loc and iv_left are bound for clicks only, so onClick must recognise them by id rather
    // than by comparing with a field.
    view = Utils.findRequiredView(source, R.id.iv_loc, "method 'onClick'");
    viewIvLoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewIvLeft = view;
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
    SelectAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second call fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.mapView = null;
    target.vSearch = null;
    target.ivSearch = null;
    target.rl_address = null;
    target.tvCity = null;
    target.llLocCity = null;
    target.etPhone = null;
    target.etName = null;
    target.etDetail = null;
    target.tvAddressTitle = null;
    target.tvAddressDetail = null;
    target.llContact = null;
    target.mll = null;
    target.vp = null;
    target.tvAddrType = null;
    target.tvRight = null;

    // Listeners are removed after the fields are cleared; each captured the activity, so the views
    // would otherwise still reach it.
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
    viewLlLocCity.setOnClickListener(null);
    viewLlLocCity = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvLoc.setOnClickListener(null);
    viewIvLoc = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
