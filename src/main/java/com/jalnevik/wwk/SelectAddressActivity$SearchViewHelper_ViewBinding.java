/*
 * Binds SearchViewHelper's four overlay views from the given root by id. It fails at once if any
 * view is missing or has the wrong type. unbind nulls the fields again and may be called only
 * once.
 */
package com.jalnevik.wwk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectAddressActivity$SearchViewHelper_ViewBinding implements Unbinder {
  private SelectAddressActivity.SearchViewHelper target;

  @UiThread
  public SelectAddressActivity$SearchViewHelper_ViewBinding(SelectAddressActivity.SearchViewHelper target,
      View source) {
    // Kept only so unbind can reach the same helper.
    this.target = target;

    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'lvResult'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressActivity.SearchViewHelper target = this.target;
    // Clearing target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyword = null;
    target.llSearchResult = null;
    target.llEmpty = null;
    target.lvResult = null;
  }
}
