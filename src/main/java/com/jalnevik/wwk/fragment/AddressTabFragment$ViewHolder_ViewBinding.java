/*
 * Binds AddressTabFragment.ViewHolder's title, detail and favourite views from a row view and
 * routes the favourite icon's clicks to the holder's onClick. unbind clears those references and
 * the listener, and it can run only once per binding.
 */
package com.jalnevik.wwk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnevik.wwk.R;

public class AddressTabFragment$ViewHolder_ViewBinding implements Unbinder {
  private AddressTabFragment.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view after the target's field
   * has been nulled.
   */
  private View viewIvFav;

  @UiThread
  public AddressTabFragment$ViewHolder_ViewBinding(final AddressTabFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fav, "field 'ivFav' and method 'onClick'");
    target.ivFav = Utils.castView(view, R.id.iv_fav, "field 'ivFav'", ImageView.class);
    viewIvFav = view;
    // DebouncingOnClickListener forwards taps to doClick, so rapid repeat taps can be dropped
    // before they reach target.onClick.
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
    AddressTabFragment.ViewHolder target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDetail = null;
    target.ivFav = null;

    viewIvFav.setOnClickListener(null);
    viewIvFav = null;
  }
}
