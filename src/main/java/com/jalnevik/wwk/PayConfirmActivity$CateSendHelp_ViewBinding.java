/*
 * Binds CateSendHelp's address block from the given root and sends its four buttons to onClick.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Only the two-argument constructor exists, so the caller chooses the root. That root must contain
 * all five ids, since each required lookup throws when an id is missing.
 */
public class PayConfirmActivity$CateSendHelp_ViewBinding implements Unbinder {
  private PayConfirmActivity.CateSendHelp target;

  /**
   * These keep the listener owners for unbind. The two address rows are also target fields, while
   * the two common-address buttons are referenced only here.
   */
  private View view_tv_address_up;
  private View view_tv_common_address_up;
  private View view_tv_address_down;
  private View view_tv_common_address_down;

  @UiThread
  public PayConfirmActivity$CateSendHelp_ViewBinding(final PayConfirmActivity.CateSendHelp target, View source) {
    this.target = target;

    View view;
    // The view found once is cast for tvAddressUp and reused for the listener, so the field and
    // the click target are the same view.
    view = Utils.findRequiredView(source, R.id.tv_address_up, "field 'tvAddressUp' and method 'onClick'");
    target.tvAddressUp = Utils.castView(view, R.id.tv_address_up, "field 'tvAddressUp' and method 'onClick'", TextView.class);
    view_tv_address_up = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_down, "field 'tvAddressDown' and method 'onClick'");
    target.tvAddressDown = Utils.castView(view, R.id.tv_address_down, "field 'tvAddressDown' and method 'onClick'", TextView.class);
    view_tv_address_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPhone is display only and gets no listener.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // All four click targets call the same target.onClick, which receives the tapped view to tell
    // them apart.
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
   * Clears the three fields and detaches the four listeners, which also drops the reference each
   * listener holds to target.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayConfirmActivity.CateSendHelp target = this.target;
    // A second unbind throws here, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddressUp = null;
    target.tvAddressDown = null;
    target.tvPhone = null;

    view_tv_address_up.setOnClickListener(null);
    view_tv_address_up = null;
    view_tv_common_address_up.setOnClickListener(null);
    view_tv_common_address_up = null;
    view_tv_address_down.setOnClickListener(null);
    view_tv_address_down = null;
    view_tv_common_address_down.setOnClickListener(null);
    view_tv_common_address_down = null;
  }
}
