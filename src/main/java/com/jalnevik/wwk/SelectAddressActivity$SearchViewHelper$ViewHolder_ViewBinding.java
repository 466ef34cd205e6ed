/*
 * Binds a search result row's ViewHolder. The constructor looks up the title, detail and favourite
 * views by id, failing if one is missing or has the wrong type, and routes favourite clicks to
 * ViewHolder.onClick. unbind clears those fields and the listener.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectAddressActivity$SearchViewHelper$ViewHolder_ViewBinding implements Unbinder {
  private SelectAddressActivity.SearchViewHelper.ViewHolder target;

  /**
   * Holds the favourite view so unbind can detach its listener.
   */
  private View viewIvFav;

  @UiThread
  public SelectAddressActivity$SearchViewHelper$ViewHolder_ViewBinding(final SelectAddressActivity.SearchViewHelper.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fav, "field 'ivFav' and method 'onClick'");
    target.ivFav = Utils.castView(view, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    viewIvFav = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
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
    SelectAddressActivity.SearchViewHelper.ViewHolder target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDetail = null;
    target.ivFav = null;

    viewIvFav.setOnClickListener(null);
    viewIvFav = null;
  }
}
