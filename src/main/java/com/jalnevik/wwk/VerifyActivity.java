/*
 * Collects a four-digit SMS code from an on-screen keypad for a phone number passed in the intent,
 * then sends it to one of several server calls chosen by the mode extra. Key taps edit
 * currentInput, and changeCode both redraws the four digit boxes and submits once the length
 * reaches four. checkCode and validUserSMS move on to PhoneInputActivity with a follow-up mode,
 * while codeLogin stores the session in Cfg and Const and then signs in to the Hyphenate chat
 * client. A background thread ticks a 60-second resend countdown on the UI thread until onDestroy
 * clears timerRunning.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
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

import java.util.List;

public class VerifyActivity extends AppCompatActivity {

    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Extra name for the phone number, read in onCreate and passed on to the next
     * PhoneInputActivity by checkCode.
     */
    public static final String KEY_PHONE = "key_phone";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindViews({R.id.tv_code1, R.id.tv_code2, R.id.tv_code3, R.id.tv_code4})
    List<TextView> tvList;
    /**
     * Default used only when the intent carries no mode; onCreate overwrites it.
     */
    int currentMode = PhoneInputActivity.MODE_REG;
    String currentInput = "";
    /**
     * Digits map to indexes 0 to 9; the last character, index 10, acts as the delete key rather
     * than as input.
     */
    String KEY_MAP = "0123456789X";

    String phone = "";

    View.OnClickListener keyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView item = (TextView) v;
            // Text not found in KEY_MAP gives -1 and leaves the input unchanged, but changeCode
            // still runs.
            int index = KEY_MAP.indexOf("" + item.getText());
            if (index >= 0) {
                if (index == KEY_MAP.length() - 1) {
                    if (currentInput.length() > 0) {
                        currentInput = currentInput.substring(0, currentInput.length() - 1);
                    }
                } else {
                    // Nothing caps the length here; a fifth digit makes the length 5, which
                    // changeCode does not submit, and deleting back to four submits again.
                    currentInput = currentInput + item.getText();
                }
            }
            changeCode();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_verify);
        ButterKnife.bind(this);
        // phone is read before init because init writes it into tvPhone; a missing extra is shown
        // as "null".
        currentMode = getIntent().getIntExtra(PhoneInputActivity.MODE_KEY, PhoneInputActivity.MODE_REG);
        phone = getIntent().getStringExtra(KEY_PHONE);
        init();
    }


    /**
     * Clears the entered code before the request, so the boxes empty and a new four-digit entry
     * can be typed if the server rejects it; on success it opens PhoneInputActivity in
     * MODE_SET_USER_PWD, putting only the mode extra on the intent.
     */
    void validUserSMS(String code) {
        currentInput = "";
        changeCode();
        Api.validUserSMS(phone, code).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Util.toast(getApplication(), "网络异常");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else {
                    if (cb.isResult()) {
                        //下一步
                        Intent intent = new Intent(VerifyActivity.this, PhoneInputActivity.class);
                        intent.putExtra(PhoneInputActivity.MODE_KEY, PhoneInputActivity.MODE_SET_USER_PWD);
                        startActivity(intent);
                        finish();
                    } else {
                        Util.toast(getApplication(), cb.getMsg());
                    }
                }

            }
        });
    }

    /**
     * On a true result with data, saves the token and balance, then either stores the user profile
     * and continues with the chat login, which is what closes the screen, or, when no user is
     * returned, blanks the cached profile fields and closes at once.
     */
    void codeLogin(String code) {
        Api.loginByCode(phone, code).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (e == null) {
                    Util.toast(getApplication(), "网络异常");
                } else {
                    Util.toast(getApplication(), e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                // the response carries the login token, so its body is not logged
                Log.e("fornia", "onSuccess");
                UserAllBean clb = Util.fromJson(s, UserAllBean.class);
                if (clb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else {
                    if (clb.isResult() && clb.data != null) {
                        Util.toast(getApplication(), "登录成功");
                        Cfg.set("token", clb.data.token);
                        Cfg.set("balance", "" + clb.data.balance);


                        if (clb.data.user != null) {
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
                            Log.e("sx", "登录id=" + clb.data.user.id);
                            // The id is passed through Util.formatString; if the result is empty,
                            // loginECIM returns early and this activity stays open.
                            loginECIM(Util.formatString(clb.data.user.id));
                        } else {
                            Cfg.set("user_id", "");
                            Cfg.set("user", "");
                            Cfg.set("img_url", "");
                            Const.NICK_NAME = "";
                            Const.SEX = 3;
                            Const.IMG_URL = "";
                            Const.BIRTH = "";
                            VerifyActivity.this.finish();
                        }

                    } else {
                        Util.toast(getApplication(), clb.getMsg());
                    }
                }

            }
        });
    }

    /**
     * 环信登录
     *
     * @param user_id
     */
    private void loginECIM(final String user_id) {
        // For an empty id no chat login is attempted and nothing here finishes the activity.
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        // The same id is passed as both account name and password, matching the createAccount call
        // below.
        EMClient.getInstance().login(user_id, user_id, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("sx", "登录成功");
                // These calls run in the login success callback, so they happen only once a chat
                // session exists.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                finish();
            }

            @Override
            public void onError(int i, final String s) {
                Log.e("sx", "登录失败 code=" + i + " ,error=" + s);
                // Error code 204 triggers one account-creation attempt: mLoginCount is 0 only
                // before the first attempt, so a second 204 after creating the account just closes
                // the screen; any other code closes it directly.
                if (i == 204) {
                    if (mLoginCount == 0) {
                        Log.e("sx", "new Thead 走到了");
                        // createAccount is called synchronously and throws HyphenateException, so
                        // it runs on a new thread and uses runOnUiThread both to retry loginECIM
                        // and to show the failure toast.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Incremented before createAccount, so even a failed creation
                                    // counts as the single attempt.
                                    mLoginCount++;
                                    Log.e("sx", "createAccount 前面 走到了");
                                    EMClient.getInstance().createAccount(user_id, user_id);
                                    Log.e("sx", "createAccount 后面 走到了");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loginECIM(user_id);
                                        }
                                    });
                                } catch (final HyphenateException e) {
                                    Log.e("sx", "环信注册失败 msg=" + e.getMessage() + ",描述=" + e.getDescription() + ",code=" + e.getErrorCode());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Util.toast(getApplication(), "聊天账号注册失败，暂时无法聊天");
                                            finish();
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Used for MODE_REG and MODE_FIND; on success the next mode is MODE_SET_PWD for registration
     * or MODE_RESET for find, stays 0 for any other mode, and the phone number is forwarded under
     * KEY_PHONE.
     */
    void checkCode(String code) {
        Api.checkCode(phone, code).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                if (e == null) {
                    Util.toast(getApplication(), "网络异常");
                } else {
                    Util.toast(getApplication(), e.getDisplayMessage());
                }
            }

            @Override
            public void onSuccess(String s) {
                Log.e("fornia", "onSuccess：" + s);
                CommonBean cb = Util.fromJson(s, CommonBean.class);
                if (cb == null) {
                    Util.toast(getApplication(), "服务器数据异常");
                } else {
                    if (cb.isResult()) {
                        //下一步
                        Intent intent = new Intent(VerifyActivity.this, PhoneInputActivity.class);
                        int mode = 0;
                        if (currentMode == PhoneInputActivity.MODE_REG) {
                            mode = PhoneInputActivity.MODE_SET_PWD;
                        }
                        if (currentMode == PhoneInputActivity.MODE_FIND) {
                            mode = PhoneInputActivity.MODE_RESET;
                        }
                        intent.putExtra(PhoneInputActivity.MODE_KEY, mode);
                        intent.putExtra(KEY_PHONE, phone);
                        startActivity(intent);
                        finish();
                    } else {
                        Util.toast(getApplication(), cb.getMsg());
                    }
                }

            }
        });
    }


    @OnClick({R.id.btn_back, R.id.tv_timer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.tv_timer:
                resendSMS();
                break;
        }
    }

    /**
     * Only a true result restarts the countdown: time goes back to 60 and the button is disabled,
     * and the still-running timer thread continues from there. An empty reply body is ignored
     * without a toast.
     */
    void resendSMS() {
        Api.sendSMS(phone).execute(new SimpleCallBack<String>() {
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
                if (!TextUtils.isEmpty(str)) {
                    CodeBean cb = Util.fromJson(str, CodeBean.class);
                    if (cb == null)
                        Util.toast(getApplication(), "服务器数据异常");
                    else if (cb.isResult()) {
                        Util.toast(getApplication(), "验证码发送成功！");
                        time = 60;
                        tvTimer.setEnabled(false);
                        tvTimer.setText("60秒后重试");
                    } else {
                        Util.toast(getApplication(), cb.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Always redraws all four boxes, blanking those past the input length, and submits only when
     * the length is exactly 4; MODE_BIND just shows a toast, and a mode matching none of the
     * branches does nothing.
     */
    void changeCode() {
        int len = currentInput.length();
        for (int i = 0; i < 4; i++) {
            if (i < len) {
                tvList.get(i).setText("" + currentInput.charAt(i));
            } else {
                tvList.get(i).setText("");
            }
        }
        if (len == 4) {
            if (currentMode == PhoneInputActivity.MODE_REG) {
                checkCode(currentInput);
                //下一步
            } else if (currentMode == PhoneInputActivity.MODE_CODE_LOGIN) {
                codeLogin(currentInput);
            } else if (currentMode == PhoneInputActivity.MODE_BIND) {
                Util.toast(this, "绑定成功");
            } else if (currentMode == PhoneInputActivity.MODE_FIND) {
                checkCode(currentInput);
            } else if (currentMode == PhoneInputActivity.MODE_VALID_USER_SMS) {
                validUserSMS(currentInput);
            }
        }
    }

    /**
     * Attaches keyClick to every TextView found one level inside each LinearLayout row of
     * llKeyboard; views placed directly under llKeyboard, or nested deeper, get no listener.
     */
    private void init() {
        changeCode();
        int count = llKeyboard.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = llKeyboard.getChildAt(i);
            if (item instanceof LinearLayout) {
                int count2 = ((LinearLayout) item).getChildCount();
                for (int n = 0; n < count2; n++) {
                    View item2 = ((LinearLayout) item).getChildAt(n);
                    if (item2 instanceof TextView) {
                        item2.setOnClickListener(keyClick);
                    }

                }
            }
        }
        tvPhone.setText("" + phone);

        // The first tick runs as soon as the thread starts, so the label changes to 59 almost
        // immediately after this text is set.
        tvTimer.setText("60秒后重试");
        // Starting the thread here means init must run at most once, since calling start twice on
        // the same Thread throws IllegalThreadStateException.
        timerThread.start();

    }

    String tag = getClass().getSimpleName();


    int time = 60;

    /**
     * Created at construction, but it reads timerRunning only after start in init, by which time
     * the later field initializer has set it to true. Each pass posts changeTimer to the UI thread
     * and sleeps one second, so the loop ends within about a second after onDestroy.
     */
    Thread timerThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (timerRunning) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeTimer();
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    @Override
    protected void onDestroy() {
        Log.e(tag, "onDestroy");
        super.onDestroy();
        // stops the timer thread
        timerRunning = false;
    }

    /**
     * Counts chat account creation attempts; written on the background thread in loginECIM and
     * read in the chat error callback.
     */
    int mLoginCount = 0;
    boolean timerRunning = true;


    /**
     * Decrements first, then shows the remaining seconds, so with time at 60 the first call shows
     * 59. Once time reaches 0 the label is re-enabled for resending, and time keeps going negative
     * on later ticks, which still satisfies the <= 0 branch.
     */
    void changeTimer() {
        time--;
        if (time <= 0) {
            tvTimer.setEnabled(true);
            tvTimer.setText("重新获取验证码");
        } else {
            tvTimer.setEnabled(false);
            tvTimer.setText(String.format("%s秒后重试", time));
        }
    }
}
