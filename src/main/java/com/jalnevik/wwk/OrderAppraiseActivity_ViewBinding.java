/*
 * Connects an OrderAppraiseActivity to its layout. The constructor finds tagLayout, llScore and
 * tvAppraise under source, stores them in the activity, and routes taps on tv_submit to the
 * activity's onClick; unbind undoes both. The one-argument form reads the window's decor view, so
 * it needs the content view already set.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;

public class OrderAppraiseActivity_ViewBinding implements Unbinder {
  private OrderAppraiseActivity target;

  /**
   * tv_submit has no field on the activity; this reference exists only so unbind can detach its
   * listener.
   */
  private View viewTvSubmit;

  @UiThread
  public OrderAppraiseActivity_ViewBinding(OrderAppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAppraiseActivity_ViewBinding(final OrderAppraiseActivity target, View source) {
    this.target = target;

    View view;
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagLayout.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.tvAppraise = Utils.findRequiredViewAsType(source, R.id.tv_appraise, "field 'tvAppraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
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
    OrderAppraiseActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagLayout = null;
    target.llScore = null;
    target.tvAppraise = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
