/*
 * Connects MsgCenterActivity's refresh layout, list and empty-state fields to views in its layout,
 * and routes clicks on iv_back to its onClick. The one-argument constructor searches the window's
 * decor view. unbind clears those fields and the click listener; a second call throws
 * IllegalStateException.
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

public class MsgCenterActivity_ViewBinding implements Unbinder {
  private MsgCenterActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View viewIvBack;

  @UiThread
  public MsgCenterActivity_ViewBinding(MsgCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCenterActivity_ViewBinding(final MsgCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or has the wrong type; the quoted string
    // names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lv_detail = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lv_detail'", ListView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so one
    // tap yields one onClick.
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
    MsgCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above instead of clearing the
    // fields again.
    this.target = null;

    target.smartRefreshLayout = null;
    target.lv_detail = null;
    target.ll_no_data = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
