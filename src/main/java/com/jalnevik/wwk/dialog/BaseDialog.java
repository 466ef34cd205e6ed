package com.jalnevik.wwk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Wraps a Dialog whose theme and content come from the subclass. Both are asked for in the
 * constructor, so a subclass's views exist as soon as it is created (its getView must not rely on
 * its own field initialisers). A style id of 0 means the context's default dialog theme.
 */
public abstract class BaseDialog {

    protected Context context;
    private Dialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, getDialogStyleId());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getView());
    }

    protected abstract int getDialogStyleId();

    protected abstract View getView();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }
}
