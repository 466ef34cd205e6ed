/*
 * Binds CommonAddressDialog's address texts, list, empty view and refresh layout into its fields,
 * and routes clicks on the close icon and the home and company rows to one onClick. Those three
 * clickable views have no fields of their own. The binding keeps them only so unbind can detach
 * their listeners, after it has cleared the fields and refused a second call.
 */
package com.jalnevik.wwk.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalnevik.wwk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonAddressDialog_ViewBinding implements Unbinder {
  private CommonAddressDialog target;

  private View viewIvClose;

  private View viewRlHome;

  private View viewRlCompany;

  @UiThread
  public CommonAddressDialog_ViewBinding(CommonAddressDialog target) {
    // Searches from the decor view of the target's window, so the dialog's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonAddressDialog_ViewBinding(final CommonAddressDialog target, View source) {
    this.target = target;

    View view;
    target.tvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'tvHomeAddress'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Each required lookup fails with the quoted description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    // All three listeners call the same onClick with the clicked view, so it must branch on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home, "method 'onClick'");
    viewRlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onClick'");
    viewRlCompany = view;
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
    CommonAddressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind hits the check above.
    this.target = null;

    target.tvHomeAddress = null;
    target.tvCompanyAddress = null;
    target.lv = null;
    target.llEmpty = null;
    target.smartRefreshLayout = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlHome.setOnClickListener(null);
    viewRlHome = null;
    viewRlCompany.setOnClickListener(null);
    viewRlCompany = null;
  }
}
