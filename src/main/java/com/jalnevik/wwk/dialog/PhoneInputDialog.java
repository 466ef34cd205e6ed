package com.jalnevik.wwk.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;

import com.jalnevik.wwk.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the contact phone of an address that has none. A valid number is posted as
 * new Event(eventType, phone) on EventBus (the caller picks eventType with setEvent) and the
 * dialog closes; an invalid one is refused with Util.validPhone's message.
 */
public class PhoneInputDialog extends BaseDialog {
    // Filled by getView, which BaseDialog's constructor calls: these fields have no initializers,
    // so the values set there are not overwritten afterwards.
    private TextView tvTitle;
    private TextView tvAddress;
    private EditText etPhone;
    private int eventType;

    /**
     * Both callers pass R.style.CommonDialog, which getDialogStyleId returns: BaseDialog asks for
     * the style while it is being constructed, before this constructor could keep the argument.
     */
    public PhoneInputDialog(Context context, int themeResId) {
        super(context);
    }

    @Override
    protected int getDialogStyleId() {
        return R.style.CommonDialog;
    }

    @Override
    protected View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_input, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                String err = Util.validPhone(phone);
                if (err != null) {
                    Util.toast(context, err);
                    return;
                }
                EventBus.getDefault().post(new Event(eventType, phone));
                dismiss();
            }
        });
        return view;
    }

    /**
     * Sets the event type of the result and shows the address (title and full address) the phone
     * is asked for.
     */
    public void setEvent(int event, String title, String addr) {
        eventType = event;
        tvTitle.setText(title);
        tvAddress.setText(addr);
    }
}
