/*
 * Binds AddressTabFragment's empty-state layout and list view from an inflated view, then clears
 * both on unbind. The constructor must run first, and a second unbind throws.
 */
package com.jalnevik.wwk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnevik.wwk.R;

public class AddressTabFragment_ViewBinding implements Unbinder {
  private AddressTabFragment target;

  @UiThread
  public AddressTabFragment_ViewBinding(AddressTabFragment target, View source) {
    this.target = target;

    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressTabFragment target = this.target;
    // Nulling target first makes the binder one-shot: a second unbind finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.lv = null;
  }
}
