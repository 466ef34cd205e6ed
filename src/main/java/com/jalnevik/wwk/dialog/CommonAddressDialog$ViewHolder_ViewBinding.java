/*
 * Binds the two text views of a saved-address list row into CommonAddressDialog.ViewHolder and
 * clears them again on unbind.
 */
package com.jalnevik.wwk.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnevik.wwk.R;

public class CommonAddressDialog$ViewHolder_ViewBinding implements Unbinder {
    private CommonAddressDialog.ViewHolder target;

    @UiThread
    public CommonAddressDialog$ViewHolder_ViewBinding(CommonAddressDialog.ViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing from the row or is not a TextView. The quoted field name
        // appears in that error message.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddress'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.jalnevik.wwk.dialog.CommonAddressDialog.ViewHolder target = this.target;
        // Unbinding works only once: target is nulled, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddress = null;
        target.tvDetail = null;
    }
}
