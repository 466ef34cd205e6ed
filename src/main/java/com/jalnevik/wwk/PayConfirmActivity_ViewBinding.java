/*
 * Binds PayConfirmActivity's views of aty_order_confirm and sends the title-bar and commit clicks
 * to OnClick.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalnevik.common.ui.SimpleViewPagerIndicator;
import com.amap.api.maps.MapView;
import com.jalnevik.wwk.view.MyLinearLayout;

public class PayConfirmActivity_ViewBinding implements Unbinder {
  private PayConfirmActivity target;

  /**
   * Kept only for unbind: iv_left and iv_right have no field on the activity, so these references
   * are the only way to detach their listeners.
   */
  private View view_iv_left;
  private View view_tv_commit;
  private View view_iv_right;

  @UiThread
  public PayConfirmActivity_ViewBinding(PayConfirmActivity target) {
    // Searches from the window's decor view, so setContentView must have run first or every
    // required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayConfirmActivity_ViewBinding(final PayConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // Bound as a plain View with no cast, so any widget type at buy_order_view is accepted.
    target.buyView = Utils.findRequiredView(source, R.id.buy_order_view, "field 'buyView'");
    target.mll = Utils.findRequiredViewAsType(source, R.id.mll, "field 'mll'", MyLinearLayout.class);
    target.spi = Utils.findRequiredViewAsType(source, R.id.spi, "field 'spi'", SimpleViewPagerIndicator.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    // Looked up once and reused for both the field and the listener; castView throws if the view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'", TextView.class);
    view_tv_commit = view;
    // DebouncingOnClickListener drops any further click, on this or another debounced view, until
    // its re-enable post runs on the main thread, so a double tap on commit reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same OnClick, so it has to tell the views apart by the
        // tapped view's id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
    view_iv_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'OnClick'");
    view_iv_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayConfirmActivity target = this.target;
    // A second unbind fails here, since target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.mapView = null;
    target.buyView = null;
    target.mll = null;
    target.spi = null;
    target.flHeader = null;
    target.tvCommit = null;

    // Removing the listeners cuts the path from the views back to the activity, which each
    // anonymous listener captured.
    view_iv_left.setOnClickListener(null);
    view_iv_left = null;
    view_tv_commit.setOnClickListener(null);
    view_tv_commit = null;
    view_iv_right.setOnClickListener(null);
    view_iv_right = null;
  }
}
