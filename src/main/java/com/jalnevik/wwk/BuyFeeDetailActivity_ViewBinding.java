/*
 * Connects BuyFeeDetailActivity to its layout. The constructor looks up lv_detail under a root
 * view, stores it in the activity's lvDetail field, and sends taps on iv_back to onClick. unbind
 * reverses both steps. It may run only once after construction, and a second call throws
 * IllegalStateException.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyFeeDetailActivity_ViewBinding implements Unbinder {
  private BuyFeeDetailActivity target;

  private View viewIvBack;

  @UiThread
  public BuyFeeDetailActivity_ViewBinding(BuyFeeDetailActivity target) {
    // The root is the window's decor view, so the activity must have called setContentView first;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyFeeDetailActivity_ViewBinding(final BuyFeeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.lvDetail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lvDetail'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    BuyFeeDetailActivity target = this.target;
    // target also marks whether the binding is live. It becomes null on the first unbind, so a
    // repeated call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDetail = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
