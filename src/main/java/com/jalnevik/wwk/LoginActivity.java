/*
 * Runs the login screen, which has an SMS-code panel and a password panel, only one of them
 * visible at a time. changeTab swaps the panels. checkInput, rerun by one watcher shared by all
 * three input fields, reads which panel is visible to decide which button to enable, and doNext
 * uses the same test to choose a flow. The SMS flow sends a code and hands the number to
 * VerifyActivity. The password flow calls Api.login and copies the returned token, balance and
 * user profile into Cfg and Const. When a user record comes back, loginECIM signs into the
 * EMClient chat service, registering the account on error 204, and then opens MainActivity.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.CodeBean;
import com.jalnevik.wwk.api.bean.CommonBean;
import com.jalnevik.wwk.api.bean.UserAllBean;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class LoginActivity extends AppCompatActivity {

    String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        ButterKnife.bind(this);
        // initLayout reads bound views, so it must run after ButterKnife.bind.
        initLayout();
    }

    @Override
    protected void onDestroy() {
        Log.e(tag, "onDestroy");
        super.onDestroy();
    }

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.tv_tab_msg)
    TextView tvTabMsg;
    @BindView(R.id.tv_tab_passwd)
    TextView tvTabPasswd;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.llPassTab)
    LinearLayout llPassTab;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.llMsgTab)
    LinearLayout llMsgTab;
    @BindView(R.id.et_sms_phone)
    EditText etSmsPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wx)
    ImageView ivWx;

    /**
     * checkInput runs before the watchers are added, setting the button of whichever panel the
     * layout shows at start; changeTab is not called here, so the starting tab comes from the
     * layout.
     */
    private void initLayout() {

        checkInput();

        etPhone.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etSmsPhone.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher serves all three fields, and each change rechecks whichever panel is visible.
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

            checkInput();
        }
    };

    /**
     * First resets both tabs to size 15 grey and hides both panels. It then enlarges the chosen
     * tab to size 21, shows its panel and swaps the logo. Any view other than tvTabMsg selects the
     * password panel. checkInput is not called, so the newly shown button keeps the enabled state
     * it was last given.
     */
    private void changeTab(TextView tv) {

        tvTabMsg.setTextSize(15);
        tvTabMsg.setTextColor(Color.parseColor("#666666"));

        tvTabPasswd.setTextSize(15);
        tvTabPasswd.setTextColor(Color.parseColor("#666666"));

        llMsgTab.setVisibility(View.GONE);
        llPassTab.setVisibility(View.GONE);

        tv.setTextSize(21);
        tv.setTextColor(Color.parseColor("#101010"));

        if (tv == tvTabMsg) {
            ivLogo.setImageResource(R.mipmap.msg);
            llMsgTab.setVisibility(View.VISIBLE);
        } else {
            ivLogo.setImageResource(R.mipmap.passwd);
            llPassTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the visible panel's button is updated, and the text is not trimmed. The SMS number must
     * be exactly 11 characters. The password panel needs an 11-character number and a password of
     * 6 to 22 characters inclusive. Example: passwords of 5 and 23 characters leave btnLogin
     * disabled, while 6 or 22 enable it.
     */
    private void checkInput() {

        if (llMsgTab.getVisibility() == View.VISIBLE) {

            String phone = etSmsPhone.getText().toString();
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                btnNext.setEnabled(false);
            } else {
                btnNext.setEnabled(true);
            }
        } else {

            String phone = etPhone.getText().toString();
            String pwd = etPwd.getText().toString();

            if (TextUtils.isEmpty(phone) || phone.length() != 11 ||
                    TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 22
                    ) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        }
    }

    /**
     * Both btn_login and btn_next land here; the panel's visibility, not which button was pressed,
     * decides between the SMS flow and the password flow.
     */
    private void doNext() {

        if (llMsgTab.getVisibility() == View.VISIBLE) {

            String phone = etSmsPhone.getText().toString().trim();

            String err = Util.validPhone(phone);
            if (err != null) {
                Util.toast(getApplication(), err);
                return;
            }

            Api.sendSMS(phone).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (e == null)
                        Util.toast(getApplication(), "网络异常");
                    else
                        Util.toast(getApplication(), e.getDisplayMessage());
                }

                @Override
                public void onSuccess(String s) {

                    Log.e("fornia", "onSuccess：" + s);

                    CodeBean cb = Util.fromJson(s, CodeBean.class);
                    if (cb == null) {
                        Util.toast(getApplication(), "服务器数据异常");
                        return;
                    }

                    // On success VerifyActivity opens in MODE_CODE_LOGIN with the number under
                    // "key_phone", and this screen finishes; a false result only shows the server
                    // message.
                    if (cb.isResult()) {

                        Util.toast(getApplication(), "验证码发送成功！");

                        Intent i = new Intent();
                        i.setClass(LoginActivity.this, VerifyActivity.class);
                        i.putExtra(PhoneInputActivity.MODE_KEY, PhoneInputActivity.MODE_CODE_LOGIN);
                        // The field is read again when the response arrives, so an edit made while
                        // the request was in flight is what gets passed on.
                        i.putExtra("key_phone", etSmsPhone.getText().toString().trim());
                        startActivity(i);

                        finish();
                        return;
                    }

                    Util.toast(getApplication(), cb.getMsg());
                }
            });

        } else {

            String phone = etPhone.getText().toString();

            String err = Util.validPhone(phone);
            if (err != null) {
                Util.toast(getApplication(), err);
                return;
            }

            String pwd = etPwd.getText().toString().trim();

            Api.login(phone, pwd).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    if (e != null)
                        Util.toast(getApplication(), e.getDisplayMessage());
                    else
                        Util.toast(getApplication(), "网络异常");
                }

                @Override
                public void onSuccess(String s) {

                    Log.e("fornia", "onSuccess：" + s);

                    // The same body is parsed twice. CommonBean is parsed first for the result
                    // flag and message, then UserAllBean for the payload. A first parse failure
                    // only produces a debug toast.
                    CommonBean cb = Util.fromJson(s, CommonBean.class);
                    if (cb == null) {
                        Util.toastDebug(getApplication(), "服务器数据异常");
                        return;
                    }

                    if (!cb.isResult()) {

                        Util.toast(getApplication(), cb.getMsg());
                        return;
                    }

                    UserAllBean clb = Util.fromJson(s, UserAllBean.class);
                    if (clb == null) {
                        Util.toast(getApplication(), "服务器数据异常");
                        return;
                    }

                    // Both a true result and a non-null data block are needed; otherwise the else
                    // branch shows the message and the screen stays open.
                    if (clb.isResult() && clb.data != null) {

                        Util.toast(getApplication(), "登录成功");

                        // Balance is turned into a string by concatenation before storing, since
                        // it goes into Cfg alongside string values.
                        Cfg.set("token", clb.data.token);
                        Cfg.set("balance", "" + clb.data.balance);

                        if (clb.data.user != null) {

                            // Const.USER_DATA is the shared user object that EditPhoneActivity
                            // later updates with a new phone number.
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

                            // Returns without finishing; loginECIM closes this screen once the
                            // chat login has been resolved either way.
                            loginECIM(Util.formatString(clb.data.user.id));
                            return;
                        } else {

                            // Without a user record the cached name and image are blanked and the
                            // Const fields reset, with SEX set to 3. The screen then closes
                            // without opening MainActivity.
                            Cfg.set("user", "");
                            Cfg.set("img_url", "");

                            Const.NICK_NAME = "";
                            Const.SEX = 3;
                            Const.IMG_URL = "";
                            Const.BIRTH = "";
                            finish();
                            return;
                        }
                    } else {
                        Util.toast(getApplication(), clb.getMsg());
                    }
                }
            });
        }
    }

    /**
     * ivEye's selected state tracks whether the password is shown in plain text. A selected eye
     * switches back to masked input, and the state is then flipped. Example: the first tap on an
     * unselected eye shows the text and marks the eye selected.
     */
    void showPassword() {

        if (ivEye.isSelected()) {

            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {

            etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        ivEye.setSelected(!ivEye.isSelected());
    }

    @OnClick({R.id.btn_close, R.id.tv_tab_msg, R.id.tv_tab_passwd, R.id.iv_logo, R.id.tv_forget, R.id.llPassTab,
            R.id.btn_next, R.id.iv_qq, R.id.iv_wx, R.id.tv_reg, R.id.btn_login, R.id.iv_eye})
    public void onViewClicked(View view) {

        // Created up front but used only by the register and forgot-password branches.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;

            case R.id.tv_tab_msg:
            case R.id.tv_tab_passwd:
                // The cast holds because both tab ids are bound as TextViews, and changeTab
                // compares the view by identity with tvTabMsg.
                changeTab((TextView) view);
                break;

            case R.id.iv_eye:
                showPassword();
                break;

            case R.id.btn_login:
                doNext();
                break;

            // Registration and password recovery open the same PhoneInputActivity and differ only
            // in the MODE_KEY extra.
            case R.id.tv_reg:
                intent.setClass(LoginActivity.this, PhoneInputActivity.class);
                intent.putExtra(PhoneInputActivity.MODE_KEY, PhoneInputActivity.MODE_REG);
                startActivity(intent);
                break;

            case R.id.tv_forget:
                intent.setClass(LoginActivity.this, PhoneInputActivity.class);
                intent.putExtra(PhoneInputActivity.MODE_KEY, PhoneInputActivity.MODE_FIND);
                startActivity(intent);
                break;

            case R.id.btn_next:
                doNext();
                break;

            // The QQ and WeChat icons only show a toast; no third-party login is started.
            case R.id.iv_qq:
                Util.toast(LoginActivity.this, "QQ登录");
                break;

            case R.id.iv_wx:
                Util.toast(LoginActivity.this, "微信登录");
                break;
        }
    }

    /**
     * Logs into the EMClient chat service using the same string as both username and password,
     * with the user id formatted by Util.formatString as the caller passes it. Every outcome ends
     * by opening MainActivity and finishing this screen.
     */
    private void loginECIM(final String user) {

        EMClient.getInstance().login(user, user, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("sx", "登录成功");

                // Groups and conversations are loaded into the chat client before MainActivity is
                // shown.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                startActivity(new Intent(LoginActivity.this, MainActivity.class));

                finish();
            }

            @Override
            public void onError(int code, String error) {
                Log.e("sx", "登录失败 code=" + code + ",meg=" + error);
                //204 表示未注册过
                if (code == 204) {
                    //执行注册
                    Log.e("sx","new Thead 走到了");
                    // createAccount can throw HyphenateException and is run on a plain thread.
                    // Each outcome hops back with runOnUiThread before touching the UI or starting
                    // activities.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("fornia", "createAccount 前面 走到了");
                                EMClient.getInstance().createAccount(user, user);
                                Log.e("fornia", "createAccount 后面 走到了");
                                //切换到主线程去进行登录
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry goes back through this same callback, so a
                                        // later non-204 error still falls through to opening
                                        // MainActivity.
                                        loginECIM(user);
                                    }
                                });
                            } catch (HyphenateException e) {
                                Log.e("fornia", "环信注册失败 msg=" + e.getMessage() + ",描述=" + e.getDescription() + ",code=" + e.getErrorCode());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Util.toast(getApplication(), "聊天账号注册失败，暂时无法聊天");
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        finish();
                                    }
                                });
                            }
                        }
                    }).start();
                    // MainActivity starts once the retried login or the failed registration is over
                    return;
                }
                // Any other error still lets the user in; a chat login failure does not block
                // entry to MainActivity.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
