/*
 * One screen serves several account flows, chosen by the mode passed in the intent. Some modes
 * enter a phone number, for registration, binding, password recovery, code login or SMS
 * validation. Others enter a new password. init sets the title, input type, masking and length
 * limit for the mode, and the text watcher keeps the next button enabled only while the input has
 * a valid length. doNext then either calls the password APIs directly or, in phone modes, asks the
 * server to send an SMS code and hands the mode and phone number on to VerifyActivity. The
 * password modes rely on the phone number arriving in the "key_phone" extra.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.CodeBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class PhoneInputActivity extends AppCompatActivity {
    /**
     * Mode values are read from the MODE_KEY extra and forwarded to VerifyActivity, so callers and
     * that screen must use these same numbers.
     */
    public static final int MODE_REG = 0x01;//注册
    public static final int MODE_SET_PWD = 0x06;//注册
    public static final int MODE_SET_USER_PWD = 0x07;
    public static final int MODE_BIND = 0x02;//绑定
    public static final int MODE_FIND = 0x03;//找回密码
    public static final int MODE_RESET = 0x04;//重置密码
    public static final int MODE_CODE_LOGIN = 0x05;//验证码登陆
    public static final int MODE_VALID_USER_SMS = 0x08;

    public static String MODE_KEY = "mode_key";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_rule)
    LinearLayout ll_rule;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.cbox)
    CheckBox cbox;
    /**
     * Default used when the intent carries no mode; init replaces it.
     */
    private int currentMode = MODE_REG;
    /**
     * Phone number from the "key_phone" extra. It is read only in the three password modes and is
     * sent with the reset and register requests.
     */
    private String phoneCtx;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks after every edit, so the button state always matches the current text.
            checkInput();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_phone_input);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Enables next only for a trimmed length of exactly 11 in phone modes, or 6 to 22 in the three
     * password modes. For example, a 5-character password keeps the button disabled and a
     * 6-character one enables it.
     */
    void checkInput() {
        String input = etInput.getText().toString().trim();
        if (currentMode != MODE_RESET && currentMode != MODE_SET_PWD && currentMode != MODE_SET_USER_PWD) {
            if (input.length() == 11) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        } else {
            if (input.length() >= 6 && input.length() <= 22) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }
    }

    private void init() {
        // Modes the switch below does not match, such as code login and SMS validation, keep the
        // layout's title and input settings and only get the button text set here.
        currentMode = getIntent().getIntExtra(MODE_KEY, MODE_REG);
        btnNext.setText("确认");
        switch (currentMode) {
            case MODE_REG:
                tvTitle.setText("账号注册");
                btnNext.setText("下一步");
                etInput.setInputType(InputType.TYPE_CLASS_PHONE);
                etInput.setHint("请输入手机号");
                ll_rule.setVisibility(View.VISIBLE);
                ivLogo.setImageResource(R.mipmap.icon_app_logo);
                break;
            case MODE_BIND:
                etInput.setInputType(InputType.TYPE_CLASS_PHONE);
                tvTitle.setText("账号绑定");
                ivLogo.setImageResource(R.mipmap.bangding);
                break;
            case MODE_FIND:
                etInput.setInputType(InputType.TYPE_CLASS_PHONE);
                etInput.setHint("请输入手机号");
                tvTitle.setText("找回密码");
                break;
            case MODE_RESET:
                tvTitle.setText("重置密码");
                etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case MODE_SET_PWD:
                tvTitle.setText("设置密码");
                etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case MODE_SET_USER_PWD:
                tvTitle.setText("设置新密码");
                etInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
        // Called once after the watcher is attached, so the button starts in the right state for
        // the empty field, which is disabled in every mode.
        etInput.addTextChangedListener(textWatcher);
        checkInput();

        // password modes accept up to 22 characters, phone modes 11
        if (currentMode == MODE_SET_PWD || currentMode == MODE_RESET || currentMode == MODE_SET_USER_PWD) {
            phoneCtx = getIntent().getStringExtra("key_phone");
            etInput.setHint("请输入6-22位密码");
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        } else {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }
    }

    /**
     * Used in MODE_SET_USER_PWD. It closes the screen only when the server reports success;
     * otherwise it shows the server's message or a generic one and stays open.
     */
    void changeUserPwd(String pwd) {
        Api.changeUserPwd(pwd).execute(new SimpleCallBack<String>() {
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
                    if(currentMode == MODE_RESET)
                        Util.toast(getApplication(), "重设密码成功！");
                    else
                        Util.toast(getApplication(), "修改密码成功！");
                    finish();
                } else {
                    Util.toast(getApplication(), cb.getMsg());
                }
            }
        });
    }
    /**
     * Used in MODE_RESET with the phone number this screen received. It handles success and
     * failure the same way as changeUserPwd.
     */
    void resetUserPwd(String phone, String pwd) {
        Api.resetUserPwd(phone, pwd).execute(new SimpleCallBack<String>() {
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
                    if(currentMode == MODE_RESET)
                        Util.toast(getApplication(), "重设密码成功！");
                    else
                        Util.toast(getApplication(), "修改密码成功！");
                    finish();
                } else {
                    Util.toast(getApplication(), cb.getMsg());
                }
            }
        });
    }

    void doNext() {
        // The untrimmed text. In phone modes this same value is the phone number sent for the SMS
        // code.
        String input = etInput.getText().toString();
        if (currentMode == MODE_SET_USER_PWD) {
            changeUserPwd(input);
        } else if (currentMode == MODE_RESET) {
            resetUserPwd(phoneCtx, input);
        } else if(currentMode == MODE_REG && !cbox.isChecked()){
            Util.toast(this,"请同意注册协议");
        } else if (currentMode == MODE_SET_PWD) {
            // Completes registration with the phone number from the previous step and the entered
            // password. On success it starts the intent that Util.popToActivity builds for
            // LoginActivity.
            Api.register(phoneCtx, input).execute(new SimpleCallBack<String>() {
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
                        Util.toast(getApplication(), currentMode == MODE_RESET ? "密码重置成功" : "注册成功");
                        startActivity(Util.popToActivity(PhoneInputActivity.this, LoginActivity.class));
                    } else {
                        Util.toast(getApplication(), cb.getMsg());
                    }
                }
            });

        } else {
            // validPhone returns an error message to show, or null when the number is accepted.
            // This branch is reached by registration with the box checked, binding, recovery, code
            // login and SMS validation.
            String err = Util.validPhone(input);
            if(err != null){
                Util.toast(getApplication(), err);
                return;
            }
            Api.sendSMS(input).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (e != null) {
                        Util.toast(getApplication(), e.getDisplayMessage());
                    } else {
                        Util.toast(getApplication(), "网络异常");
                    }
                }

                @Override
                public void onSuccess(String str) {
                    Log.e("fornia", "onSuccess：" + str);
                    // An empty response body produces no message and leaves the user on this
                    // screen.
                    if (!TextUtils.isEmpty(str)) {
                        CodeBean cb = Util.fromJson(str, CodeBean.class);
                        if (cb == null)
                            Util.toast(getApplication(), "服务器数据异常");
                        else {
                            if (cb.isResult()) {
                                Util.toast(getApplication(), "验证码发送成功！");
                                Intent intent = new Intent(PhoneInputActivity.this, VerifyActivity.class);
                                // VerifyActivity receives the same mode and phone number to
                                // continue the flow. This screen then finishes, so going back does
                                // not return to it.
                                intent.putExtra(MODE_KEY, currentMode);
                                intent.putExtra("key_phone", input);
                                startActivity(intent);
                                finish();
                            } else {
                                Util.toast(getApplication(), cb.getMsg());
                            }
                        }
                    }

                }
            });
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_next, R.id.tv_rule})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(WebActivity.KEY_URL, "http://app.example/userRegeditContract.html");
                intent.putExtra(WebActivity.KEY_TITLE, "注册协议");
                // The agreement page is opened with the stored token and the current city name and
                // code.
                intent.putExtra(WebActivity.KEY_TOKEN, Cfg.getString("token"));
                intent.putExtra(WebActivity.KEY_CITY_NAME, Const.CURRENT_CITY);
                intent.putExtra(WebActivity.KEY_CITY_CODE, Const.CITY_CODE);
                startActivity(intent);
                break;
            case R.id.btn_next:
                doNext();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
