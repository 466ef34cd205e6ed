/*
 * Lets the user replace the phone number stored under "phone" in Cfg. The phone field is prefilled
 * with that stored number, and tvEditPhone is enabled only while a code is typed and the number
 * passes Util.validPhone. Both text fields share one watcher that reruns checkFormat after every
 * edit, so the button always follows the current input. sendSms asks Api for a code for the typed
 * number, and editPhone submits the old number, the new number and the code. On success the new
 * number goes into Cfg and Const.USER_DATA before the screen closes.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class EditPhoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_edit_phone);
        ButterKnife.bind(this);
        // The watchers are attached before the prefill below, so the setText call already runs
        // checkFormat through the watcher.
        etPhone.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);

        // Prefill with the current number; editPhone refuses to submit while the field still
        // equals it, so the user has to type a different one.
        etPhone.setText(Cfg.getString("phone"));

        // Sets the starting enabled state of tvEditPhone explicitly rather than relying on the
        // prefill having fired the watcher.
        checkFormat();
    }

    /**
     * These views are null until ButterKnife.bind in onCreate fills them, so nothing may read them
     * before that call.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_edit_phone)
    TextView tvEditPhone;

    /**
     * Shared by both fields; only afterTextChanged acts, and it rechecks the whole form rather
     * than the field that changed.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            checkFormat();
        }
    };

    /**
     * Checks only that a code is present and that Util.validPhone returns null for the trimmed
     * number; a non-null result is an error message. Code length and "differs from the old number"
     * are checked later in editPhone. Example: code "1234" with a number that validPhone rejects
     * leaves the button disabled.
     */
    void checkFormat() {

        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        if (!TextUtils.isEmpty(code) &&
                Util.validPhone(phone) == null
                ) {
            tvEditPhone.setEnabled(true);
        } else {
            tvEditPhone.setEnabled(false);
        }
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_send_code,
            R.id.tv_edit_phone
    })
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_send_code: {
                sendSms();
            }
            break;
            case R.id.tv_edit_phone: {
                editPhone();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Validates the number locally and returns with a toast on failure, so no request is sent for
     * a bad number. A response whose result is true shows nothing; only parse failures and false
     * results produce a toast.
     */
    void sendSms() {

        String phone = etPhone.getText().toString().trim();

        String err = Util.validPhone(phone);
        if (err != null) {
            Util.toast(getApplication(), err);
            return;
        }

        Api.sendUserSMS(phone).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                // A null exception falls back to a fixed network-error message instead of
                // dereferencing it.
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {

                Log.e("fornia", "onSuccess：" + s);

                // A body that cannot be parsed into CommonBean comes back as null and is reported
                // with a fixed server-data message.
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if(cb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                    return;
                }

                if(!cb.isResult()) {

                    Util.toast(getApplication(), cb.getMsg());
                    return;
                }
            }
        });
    }

    /**
     * Repeats the checks even though the button is gated by checkFormat. They run in this order:
     * non-empty code, valid number, number differs from the stored one. The request sends the
     * stored number first, then the new number, then the code.
     */
    void editPhone() {

        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            Util.toast(getApplication(), "请填写完整的验证码");
            return;
        }

        String err = Util.validPhone(phone);
        if (err != null) {
            Util.toast(getApplication(), err);
            return;
        }

        // Example: if Cfg holds 13800000000 and the field still reads 13800000000, a toast is
        // shown and no request is made.
        if (phone.equals(Cfg.getString("phone"))) {
            Util.toast(getApplication(), "新手机号不能与原手机号相同");
            return;
        }

        Api.editPhone(Cfg.getString("phone"), phone, code).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {

                Log.e("fornia", "onSuccess：" + s);

                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if(cb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                    return;
                }

                // On success the new number is written to Cfg and, when a user object is loaded,
                // to Const.USER_DATA, so later screens see it; the activity then closes. Any other
                // result shows the server's message and keeps the screen open.
                if(cb.isResult()) {

                    Util.toast(getApplication(), "修改成功");
                    Cfg.set("phone", phone);
                    if (Const.USER_DATA != null) {
                        Const.USER_DATA.phone = phone;
                    }

                    finish();
                    return;
                }

                Util.toast(getApplication(), cb.getMsg());
            }
        });
    }
}
