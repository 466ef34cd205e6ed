/*
 * The user's profile, opened from the drawer header (avatar, login notice, edit icon). It shows the
 * avatar, nickname, sex and phone held in Cfg and Const; the nickname and sex rows open
 * SetNicknameActivity and SetSexActivity, and onResume shows the values they saved.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.ui.Cfg;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnevik.wwk.api.Const;

public class PersonInfoActivity extends AppCompatActivity {
    @BindView(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_person_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(Const.IMG_URL)) {
            ivAvatar.setImageURI(Const.IMG_URL);
        } else {
            ivAvatar.setImageResource(R.mipmap.app_logo);
        }
        tvNickname.setText(Cfg.getString("nick_name"));
        tvSex.setText(Const.getSexTxt(Const.SEX));
        tvPhone.setText(Cfg.getString("phone"));
    }

    @OnClick({R.id.iv_back, R.id.ll_nickname, R.id.ll_sex})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_nickname:
                startActivity(new Intent(this, SetNicknameActivity.class));
                break;
            case R.id.ll_sex:
                startActivity(new Intent(this, SetSexActivity.class));
                break;
        }
    }
}
