/*
 * Walks sign-up and password reset through LoginActivity, PhoneInputActivity and VerifyActivity.
 * PhoneInputActivity serves both the phone step and the password step, and the tests tell them
 * apart by title. The SMS code the server issued is read back with server.smsCode and typed into
 * the verify screen. Registration ends back at LoginActivity with the new password working. The
 * reset replaces a password that was first registered through direct API calls.
 */
package com.jalnevik.wwk;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnevik.wwk.api.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2 and 5: register, and reset a forgotten password, through PhoneInputActivity and VerifyActivity. */
public class RegisterTest extends AccountTestBase {
    @Test
    public void registerCreatesTheAccountAndReturnsToLogin() {
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_reg);
        PhoneInputActivity input = open(PhoneInputActivity.class);
        assertEquals("账号注册", text(input, R.id.tv_title));
        type(input, R.id.et_input, phone);
        click(input, R.id.btn_next);
        // Next is refused with a toast until the agreement box is ticked.
        assertEquals("请同意注册协议", toast());
        ((CheckBox) input.findViewById(R.id.cbox)).setChecked(true);
        click(input, R.id.btn_next);

        ActivityController<VerifyActivity> verify = openController(VerifyActivity.class);
        String code = server.smsCode(phone);
        // The wrong code is built to differ from the real one: 2222 when the real code is 1111,
        // otherwise 1111.
        typeCode(verify.get(), code.equals("1111") ? "2222" : "1111");
        waitForToast("验证码错误");
        // Extra characters typed before the real code must still verify and open the password
        // step.
        typeCode(verify.get(), "XXXX" + code);
        PhoneInputActivity setPwd = open(PhoneInputActivity.class);
        verify.pause().stop().destroy();
        assertEquals("设置密码", text(setPwd, R.id.tv_title));
        assertEquals("请输入6-22位密码", ((EditText) setPwd.findViewById(R.id.et_input)).getHint().toString());
        type(setPwd, R.id.et_input, "12345");
        // Five characters is below the 6-22 range in the hint, so next stays disabled; abc12345
        // has eight.
        assertFalse("a 5-character password", setPwd.findViewById(R.id.btn_next).isEnabled());
        type(setPwd, R.id.et_input, "abc12345");
        click(setPwd, R.id.btn_next);

        Intent back = next(LoginActivity.class);
        // CLEAR_TOP removes the screens stacked above login, so the phone, verify and password
        // screens are not left behind.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("注册成功", toast());
        assertNotNull(server.user(phone));
        login(phone, "abc12345");
        assertEquals(phone, Cfg.getString("phone"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        String phone = freshPhone();
        // The account is made through the API: send a code, check it, then register with old12345.
        call(Api.sendSMS(phone));
        call(Api.checkCode(phone, server.smsCode(phone)));
        assertTrue(call(Api.register(phone, "old12345")).contains("\"result\":true"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget);
        PhoneInputActivity find = open(PhoneInputActivity.class);
        assertEquals("找回密码", text(find, R.id.tv_title));
        type(find, R.id.et_input, phone);
        click(find, R.id.btn_next);
        ActivityController<VerifyActivity> verify = openController(VerifyActivity.class);
        typeCode(verify.get(), server.smsCode(phone));
        PhoneInputActivity reset = open(PhoneInputActivity.class);
        verify.pause().stop().destroy();
        assertEquals("重置密码", text(reset, R.id.tv_title));
        type(reset, R.id.et_input, "new12345");
        click(reset, R.id.btn_next);
        waitForToast("重设密码成功！");
        assertTrue(reset.isFinishing());

        // Once the reset is done, the old password must fail with a toast and the new one must
        // sign in.
        passwordLogin(phone, "old12345");
        waitForToast("密码错误");
        login(phone, "new12345");
        assertEquals(phone, Cfg.getString("phone"));
    }
}
