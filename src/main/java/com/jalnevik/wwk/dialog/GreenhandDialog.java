/*
 * A promotional popup built from the greenhan_dialog layout by BaseDialog, which calls getView to
 * create the content. getView stores the image, amount and button views in fields. The chainable
 * setters then use those fields, so they only work after getView has run. setMoney switches to a
 * compact layout when the amount text is long.
 */
package com.jalnevik.wwk.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalnevik.common.DisplayUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnevik.wwk.R;

public class GreenhandDialog extends BaseDialog {

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    protected View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.greenhan_dialog, null);
        img = (SimpleDraweeView) view.findViewById(R.id.img);
        // Fresco's ratio is width divided by height, so a 300px-wide image is drawn about 411px
        // tall.
        img.setAspectRatio(0.73f);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_get = (TextView) view.findViewById(R.id.tv_get);
        // This default only closes the dialog. setCloseListener replaces it, so a custom listener
        // has to call dismiss itself if the dialog should close.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_money = (LinearLayout) view.findViewById(R.id.ll_money);
        tv_yuan = (TextView) view.findViewById(R.id.tv_yuan);
        return view;
    }

    public GreenhandDialog setImageListener(View.OnClickListener listener){
        img.setOnClickListener(listener);
        return this;
    }

    public GreenhandDialog setGetListener(View.OnClickListener listener){
        tv_get.setOnClickListener(listener);
        return this;
    }

    public GreenhandDialog setCloseListener(View.OnClickListener listener){
        iv_close.setOnClickListener(listener);
        return this;
    }

    public GreenhandDialog setMoney(String money){
        // Text longer than six characters moves the amount block down 100dp, pads it, sets the
        // text to 26dp and hides the yuan label and the get button. Shorter text is cut at the
        // first "元", so "88元" shows "88".
        if(money.length() > 6) {
            RelativeLayout.LayoutParams llParam = (RelativeLayout.LayoutParams) ll_money.getLayoutParams();
            llParam.topMargin = DisplayUtils.dp2px(context, 100);
            ll_money.setLayoutParams(llParam);
            ll_money.setPadding(DisplayUtils.dp2px(context,18), 0, DisplayUtils.dp2px(context,18), DisplayUtils.dp2px(context,10));
            // The size is converted with dp2px and applied in pixels, so it follows density and
            // not the user's font scale.
            tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context,26));
            tv_yuan.setVisibility(View.GONE);
            tv_get.setVisibility(View.GONE);
            tv_money.setText(money);
        }else {
            if(money.contains("元")){
                int index = money.indexOf("元");
                money = money.substring(0, index);
            }
            tv_money.setText(money);
        }
        return this;
    }

    public GreenhandDialog setPic(String url){
        img.setImageURI(url);
        return this;
    }

    private SimpleDraweeView img;
    private ImageView iv_close;
    private TextView tv_money;
    private LinearLayout ll_money;
    private TextView tv_yuan;
    private TextView tv_get;
    public GreenhandDialog(Context context) {
        super(context);
    }
}
