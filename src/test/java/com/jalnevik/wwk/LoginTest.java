/*
 * Checks LoginActivity's two ways of signing in against the backend. Password login must store the
 * token and profile fields, sign in to IM and start MainActivity. A user without an IM account
 * must have MainActivity started exactly once, and a wrong password must store nothing. SMS login
 * goes through VerifyActivity with the code the backend generated for the phone. Every stored
 * value is compared with the backend's own record of the user.
 */
package com.jalnevik.wwk;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.jalnevik.wwk.api.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: password login and SMS login. */
public class LoginTest extends AccountTestBase {
    @Test
    public void passwordLoginStoresTokenAndProfileLogsIntoImAndOpensMain() {
        LoginActivity login = passwordLogin(PHONE, PASSWORD);
        // The reply arrives on OkHttp's threads, so the test waits for the token before the stored
        // fields are compared with the backend's record for the seeded phone.
        waitFor("login", () -> !TextUtils.isEmpty(Cfg.getString("token")));
        Map<String, Object> user = server.user(PHONE);
        assertEquals(PHONE, Cfg.getString("phone"));
        assertEquals(user.get("id"), Cfg.getString("user_id"));
        assertEquals(user.get("balance"), Cfg.getString("balance"));
        assertEquals(user.get("nick_name"), Const.NICK_NAME);
        assertEquals(user.get("user_img_url"), Cfg.getString("img_url"));
        assertEquals(user.get("id"), Const.USER_DATA.id);
        // The IM sign-in ends after the token is stored, so it is waited for on its own before
        // MainActivity is expected.
        waitFor("IM login", () -> user.get("id").equals(EMClient.getInstance().getCurrentUser()));
        next(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    /** A user without an IM account gets one made before MainActivity opens, and it opens once. */
    @Test
    public void firstLoginMakesTheImAccountAndOpensMainOnce() {
        LoginActivity login = passwordLogin(registerNewUser(), PASSWORD);
        // A freshly registered phone has no IM account yet; once IM is signed in, exactly one
        // MainActivity start must be queued, which the null check after next confirms.
        waitFor("IM login", AppTestBase::signedInToIm);
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingStored() {
        LoginActivity login = passwordLogin(PHONE, "654321");
        // A wrong password shows the refusal toast, stores no token and keeps the screen open;
        // then a five-character password disables the login button.
        waitForToast("密码错误");
        assertTrue(TextUtils.isEmpty(Cfg.getString("token")));
        assertFalse(login.isFinishing());
        type(login, R.id.et_pwd, "12345");
        assertFalse("a 5-character password", login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void smsLoginWithTheTextedCodeSignsInAndLogsIntoIm() {
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A number starting with 12 is refused with the phone-number toast right after the click.
        type(login, R.id.et_sms_phone, "12345678901");
        click(login, R.id.btn_next);
        assertEquals("请输入正确的手机号码", toast());

        type(login, R.id.et_sms_phone, phone);
        click(login, R.id.btn_next);
        // With a valid fresh phone, LoginActivity finishes and VerifyActivity opens from a
        // parcelled copy of its intent, showing that phone.
        ActivityController<VerifyActivity> verify = openController(VerifyActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(phone, text(verify.get(), R.id.tv_phone));
        // The code comes from the backend for this phone; entering it signs in, and the backend
        // then has a user record for the phone whose id is stored and signed in to IM.
        typeCode(verify.get(), server.smsCode(phone));
        waitFor("login", () -> verify.get().isFinishing());
        Map<String, Object> user = server.user(phone);
        assertEquals(phone, Cfg.getString("phone"));
        assertEquals(user.get("id"), Cfg.getString("user_id"));
        assertFalse(TextUtils.isEmpty(Cfg.getString("token")));
        assertEquals(user.get("id"), EMClient.getInstance().getCurrentUser());
        // The controller takes VerifyActivity through pause, stop and destroy at the end.
        verify.pause().stop().destroy();
    }
}
