/*
 * Lets the user edit their name and save it to the server. The field starts with the cached "user"
 * value. Saving sends the trimmed name together with the birthday, sex and image URL currently
 * held in Const, so those fields are resent unchanged. On success, the returned user record
 * refreshes both the Cfg store and the Const fields before the screen closes.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.PersonInfoBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class SetNicknameActivity extends AppCompatActivity {
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_set_nickname);
        ButterKnife.bind(this);
        // Prefilled with the nickname, which update stores under "nick_name" after a successful
        // save.
        etName.setText(Cfg.getString("nick_name"));
    }

    @OnClick({R.id.tv_right, R.id.iv_back, R.id.iv_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                update();
                break;
            case R.id.iv_close:
                // Only clears the field; nothing is saved until the right-hand action is tapped.
                etName.setText("");
                break;
        }
    }

    void update() {
        String name = etName.getText().toString().trim();
        // Names made only of whitespace become empty after trim and are rejected locally, without
        // any request.
        if (TextUtils.isEmpty(name)) {
            Util.toast(this, "名称不能为空");
        } else {
            // The other profile fields come from Const, so they reflect the last values loaded or
            // saved in this process.
            Api.editUserInfo(name, Const.BIRTH, "" + Const.SEX, Const.IMG_URL).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Util.toast(getApplication(), e == null ? "网络异常" : e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("fornia", "onSuccess：" + s);
                    PersonInfoBean clb = Util.fromJson(s, PersonInfoBean.class);
                    if (clb == null) {
                        Util.toast(getApplication(), "服务器数据异常");
                    } else {
                        if (clb.isResult()) {
                            // The caches are refreshed and the screen closed only when the
                            // response carries a user. Without one, the success toast still shows
                            // but the screen stays open.
                            if (clb.data != null && clb.data.user != null) {
                                Const.USER_DATA = clb.data.user;
                                Cfg.set("user_id", clb.data.user.id);
                                Cfg.set("phone", clb.data.user.phone);
                                Cfg.set("user", clb.data.user.user_name);
                                Cfg.set("img_url", clb.data.user.user_img_url);
                                Cfg.set("nick_name", clb.data.user.nick_name);
                                Cfg.set("birthday", clb.data.user.user_birthday);
                                Cfg.set("sex", clb.data.user.user_sex);

                                // In-memory copies that later edits read, so the next update
                                // resends the values just returned by the server.
                                Const.NICK_NAME = clb.data.user.nick_name;
                                Const.SEX = clb.data.user.user_sex;
                                Const.IMG_URL = clb.data.user.user_img_url;
                                Const.BIRTH = clb.data.user.user_birthday;
                                finish();
                            }
                            Util.toast(getApplication(), "修改信息成功");
                        } else {
                            Util.toast(getApplication(), clb.getMsg());
                        }

                    }
                }
            });
        }
    }
}
