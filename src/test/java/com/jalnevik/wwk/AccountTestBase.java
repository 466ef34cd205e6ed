package com.jalnevik.wwk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the account tests share: the code keypad, typing, password and SMS login through the screens. */
public abstract class AccountTestBase extends AppTestBase {

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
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

    /** Taps the password tab's login button (no waiting). */
    protected static LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_tab_passwd);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Signs in through LoginActivity's SMS tab and VerifyActivity (a new phone gets a new account) and waits for the
     * token and the IM login; unlike AppTestBase.smsLoginByApi it goes through the screens.
     */
    protected static void smsLoginThroughScreens(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_sms_phone, phone);
        click(login, R.id.btn_next);
        ActivityController<VerifyActivity> verify = openController(VerifyActivity.class);
        typeCode(verify.get(), server.smsCode(phone));
        waitFor("IM login", AppTestBase::signedInToIm);
        verify.pause().stop().destroy();
    }
}
