/*
 * Account settings, opened from the drawer: change the phone (EditPhoneActivity), change the
 * password (PhoneInputActivity in mode 8 with the stored phone, which goes on to VerifyActivity and
 * mode 7), and log out (Api.logout; on success the stored token and profile are cleared, so the
 * main screen shows the logged-out state when it comes back).
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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

public class AccountSettingActivity extends AppCompatActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_account_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume, not onCreate, so a phone changed on another screen shows when this one
        // comes back; a null from Cfg shows as empty text.
        tvPhone.setText(Cfg.getString("phone"));
    }

    @OnClick({R.id.iv_back, R.id.ll_edit_phone, R.id.ll_edit_pwd, R.id.btn_logout})
    public void onClick(View v) {
        // Each case matches one of the four ids listed in the OnClick annotation; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_edit_phone:
                startActivity(new Intent(this, EditPhoneActivity.class));
                break;
            case R.id.ll_edit_pwd:
                Intent intent = new Intent(this, PhoneInputActivity.class);
                // The mode tells PhoneInputActivity to send the SMS code to the phone passed under
                // VerifyActivity's key, so the user does not retype it.
                intent.putExtra(PhoneInputActivity.MODE_KEY, PhoneInputActivity.MODE_VALID_USER_SMS);
                intent.putExtra(VerifyActivity.KEY_PHONE, Cfg.getString("phone"));
                startActivity(intent);
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    void logout() {
        // Nothing is cleared until the server confirms; on a network error or a false result the
        // user stays logged in and only sees a message.
        Api.logout().execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else if (cb.isResult()) {
                    // Each key is set to an empty string rather than removed, so Cfg.getString
                    // returns "" for them afterwards, not null.
                    Cfg.set("token", "");
                    Cfg.set("balance", "");
                    Cfg.set("user_id", "");
                    Cfg.set("phone", "");
                    Cfg.set("user", "");
                    Cfg.set("img_url", "");
                    Cfg.set("nick_name", "");
                    Cfg.set("birthday", "");
                    // Stored as the text "3" through the int overload; Const.SEX below gets the
                    // same value so stored and in-memory state agree.
                    Cfg.set("sex", 3);

                    // The copies held in Const are reset too, so code that reads them instead of
                    // Cfg sees the cleared user.
                    Const.USER_DATA = null;
                    Const.NICK_NAME = "";
                    Const.SEX = 3;
                    Const.IMG_URL = "";
                    Const.BIRTH = "";
                    // Closes only this screen; the one below it resumes with the cleared settings.
                    finish();
                } else {
                    Util.toast(getApplication(), cb.getMsg());
                }
            }
        });
    }
}
