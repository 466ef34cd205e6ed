package com.jalnevik.wwk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: fresh phones, the code keypad, the screens a screen starts, SMS login. */
public abstract class AccountTestBase extends AppTestBase {
    private static long last;

    /** A mobile number nobody has registered in this run. */
    protected static synchronized String freshPhone() {
        last = Math.max(last + 1, System.nanoTime() / 1000 % 1000000000L);
        return String.format("15%09d", last % 1000000000L);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Taps a view, which must be enabled, as a user can tap only those. */
    protected static void click(Activity a, int id) {
        assertTrue(a.getResources().getResourceEntryName(id) + " enabled", a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the keys of VerifyActivity's keypad. */
    protected static void typeCode(Activity verify, String code) {
        ViewGroup keyboard = verify.findViewById(R.id.ll_keyboard);
        for (char c : code.toCharArray()) {
            for (int r = 0; r < keyboard.getChildCount(); r++) {
                View row = keyboard.getChildAt(r);
                for (int k = 0; row instanceof ViewGroup && k < ((ViewGroup) row).getChildCount(); k++) {
                    View key = ((ViewGroup) row).getChildAt(k);
                    if (key instanceof TextView && ((TextView) key).getText().toString().equals("" + c)) key.performClick();
                }
            }
        }
        idle();
    }

    /** Waits for the next screen that was started and checks its class. */
    protected static Intent next(Class<?> cls) {
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName() + " started",
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the next started screen with the intent it was started with. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        return Robolectric.buildActivity(cls, next(cls)).setup();
    }

    /** Taps the password tab's login button (no waiting). */
    protected static LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_tab_passwd);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Runs one of the app's Api requests and returns the reply body. */
    protected static String call(PostRequest request) {
        String[] reply = new String[1];
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                reply[0] = "error " + e;
            }

            @Override
            public void onSuccess(String s) {
                reply[0] = s;
            }
        });
        waitFor("reply", () -> reply[0] != null);
        return reply[0];
    }

    /** Signs in through LoginActivity's SMS tab and VerifyActivity (a new phone gets a new account). */
    protected static void smsLogin(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_sms_phone, phone);
        click(login, R.id.btn_next);
        ActivityController<VerifyActivity> verify = open(VerifyActivity.class);
        typeCode(verify.get(), server.smsCode(phone));
        waitFor("IM login", () -> !TextUtils.isEmpty(Cfg.getString("token"))
                && Cfg.getString("user_id").equals(EMClient.getInstance().getCurrentUser()));
        verify.pause().stop().destroy();
    }
}
