/*
 * A bottom action sheet with WeChat, WeChat-circle and cancel text actions, built from
 * dialog_share. getView inflates the layout and keeps the three views, so the chainable setters
 * that attach click listeners work only after getView has run. show stretches the dialog window to
 * the full display width and pins it to the bottom.
 */
package com.jalnevik.wwk.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnevik.wwk.R;

public class ShareDialog extends BaseDialog {

    private TextView mWx, mTv_wx_circle, mTv_cancel;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogStyleId() {
        return R.style.ActionSheetDialogStyle;
    }

    @Override
    protected View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        mWx = (TextView) view.findViewById(R.id.tv_wx);
        mTv_wx_circle = (TextView) view.findViewById(R.id.tv_wx_circle);
        mTv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        return view;
    }

    /**
     * Each setter returns this so the three listeners can be chained in one expression.
     */
    public ShareDialog setWXShare(View.OnClickListener listener) {
        mWx.setOnClickListener(listener);
        return this;
    }

    public ShareDialog setWXCircleShare(View.OnClickListener listener) {
        mTv_wx_circle.setOnClickListener(listener);
        return this;
    }

    public ShareDialog setCancel(View.OnClickListener listener) {
        mTv_cancel.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        // The dialog is shown before its window attributes are changed. The width comes from the
        // display metrics, e.g. 1080 pixels on a 1080-wide screen.
        getDialog().show();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }
}
