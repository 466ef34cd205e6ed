/*
 * Lets the user pick one of three rows, records a code string for the choice, and submits it
 * through Api.editUserInfo together with the nickname, birthday and image URL held in Const. Row
 * clicks go through checkItem, which highlights the second child of the tapped row and sets sex.
 * The right-hand text button calls update, which sends nothing until a choice exists. A successful
 * reply is copied into both Cfg and the Const fields, so later screens see the new profile.
 */
package com.jalnevik.wwk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.PersonInfoBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class SetSexActivity extends AppCompatActivity {
    /**
     * Empty until a row is tapped, and update treats empty as no choice and only shows a toast;
     * afterwards it holds "1", "0" or "3".
     */
    String sex = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_set_sex);
        ButterKnife.bind(this);
        // Index 1 relies on each row's second child being the selectable marker; these three
        // references are what checkItem toggles.
        views[0] = ((ViewGroup) findViewById(R.id.ll_man)).getChildAt(1);
        views[1] = ((ViewGroup) findViewById(R.id.ll_woman)).getChildAt(1);
        views[2] = ((ViewGroup) findViewById(R.id.ll_unkown)).getChildAt(1);
    }


    /**
     * Field initializers run at construction, before onCreate, so the array already exists when
     * onCreate fills it even though it is declared below.
     */
    View[] views = new View[3];


    @OnClick({R.id.iv_back, R.id.ll_man, R.id.ll_woman, R.id.ll_unkown, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_man:
            case R.id.ll_woman:
            case R.id.ll_unkown:
                checkItem(v);
                break;
            case R.id.tv_right:
                update();
                break;
        }
    }


    /**
     * Clears all three markers first so only the tapped row's marker ends up selected; for example
     * tapping ll_woman selects views[1] and sets sex to "0". A view id outside the three cases
     * leaves every marker cleared and sex unchanged.
     */
    void checkItem(View v) {
        for (View item : views) {
            item.setSelected(false);
        }
        switch (v.getId()){
            case R.id.ll_man:
                views[0].setSelected(true);
                sex="1";
                break;
            case R.id.ll_woman:
                views[1].setSelected(true);
                sex="0";
                break;
            case R.id.ll_unkown:
                views[2].setSelected(true);
                sex="3";
                break;
        }
    }

    void update() {
        if (TextUtils.isEmpty(sex)) {
            Util.toast(this, "请选择性别");
        } else {
            // Falls back to the stored phone number as the nickname when Const.NICK_NAME is null;
            // an empty nickname is sent as it is.
            Api.editUserInfo(
                    Const.NICK_NAME == null ? Cfg.getString("phone") : Const.NICK_NAME
                    , Const.BIRTH, sex, Const.IMG_URL)
                    .execute(new SimpleCallBack<String>() {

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
                                // The activity closes only when the reply carries a user; a true
                                // result without user data keeps the screen open and still shows
                                // the success toast.
                                if (clb.isResult()) {
                                    if (clb.data != null && clb.data.user != null) {
                                        Const.USER_DATA = clb.data.user;
                                        Cfg.set("user_id", clb.data.user.id);
                                        Cfg.set("phone", clb.data.user.phone);
                                        Cfg.set("user", clb.data.user.user_name);
                                        Cfg.set("img_url", clb.data.user.user_img_url);
                                        Cfg.set("nick_name", clb.data.user.nick_name);
                                        Cfg.set("birthday", clb.data.user.user_birthday);
                                        Cfg.set("sex", clb.data.user.user_sex);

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
