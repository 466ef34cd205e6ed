/*
 * Drives the account settings screens end to end against the test server. Each test first signs in
 * with a fresh phone through the login screens, then walks one settings flow. It checks both the
 * server's records and the locally stored session.
 */
package com.jalnevik.wwk;

import android.widget.EditText;

import com.jalnevik.wwk.api.Const;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 21: account settings: change the phone, change the password, log out. */
public class AccountSettingTest extends AccountTestBase {
    @Test
    public void changePhoneSendsTheOldAndTheNewNumber() {
        String old = freshPhone(), now = freshPhone();
        smsLoginThroughScreens(old);
        // Kept to prove below that the new phone still belongs to the same account id.
        String id = Cfg.getString("user_id");
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertEquals(old, text(settings, R.id.tv_phone));
        click(settings, R.id.ll_edit_phone);
        EditPhoneActivity edit = open(EditPhoneActivity.class);
        assertEquals(old, text(edit, R.id.et_phone));
        // Submitting while the phone field still holds the old number must be rejected with a
        // toast.
        type(edit, R.id.et_code, "1234");
        click(edit, R.id.tv_edit_phone);
        assertEquals("新手机号不能与原手机号相同", toast());

        type(edit, R.id.et_phone, now);
        click(edit, R.id.tv_send_code);
        waitFor("code sent", () -> server.smsCode(now) != null);
        type(edit, R.id.et_code, server.smsCode(now));
        click(edit, R.id.tv_edit_phone);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // On the server the account moved: nothing remains under the old number, and the new
        // number maps to the same id.
        assertNull(server.user(old));
        assertEquals(id, server.user(now).get("id"));
        assertEquals(now, Cfg.getString("phone"));
        assertEquals(now, Const.USER_DATA.phone);
    }

    @Test
    public void changePasswordThroughTheTextedCode() {
        String phone = freshPhone();
        smsLoginThroughScreens(phone);
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        click(settings, R.id.ll_edit_pwd);
        PhoneInputActivity input = open(PhoneInputActivity.class);
        assertEquals("请输入手机号", ((EditText) input.findViewById(R.id.et_input)).getHint().toString());
        type(input, R.id.et_input, phone);
        click(input, R.id.btn_next);
        ActivityController<VerifyActivity> verify = openController(VerifyActivity.class);
        // Shortens the resend countdown to one tick so the test reaches the resend state quickly.
        verify.get().time = 1;
        waitFor("the countdown's end", () -> "重新获取验证码".equals(text(verify.get(), R.id.tv_timer)));
        click(verify.get(), R.id.tv_timer);
        waitFor("the countdown again", () -> !verify.get().findViewById(R.id.tv_timer).isEnabled());
        assertEquals("验证码发送成功！", toast());
        typeCode(verify.get(), server.smsCode(phone));
        PhoneInputActivity newPwd = open(PhoneInputActivity.class);
        // Tears down VerifyActivity through its controller once the next screen has opened, as
        // smsLoginThroughScreens does.
        verify.pause().stop().destroy();
        assertEquals("设置新密码", text(newPwd, R.id.tv_title));
        type(newPwd, R.id.et_input, "pass6789");
        click(newPwd, R.id.btn_next);
        waitForToast("修改密码成功！");
        assertTrue(newPwd.isFinishing());

        // Clears the token so the following password login starts without the current session.
        Cfg.set("token", "");
        login(phone, "pass6789");
        assertEquals(phone, Cfg.getString("phone"));
    }

    @Test
    public void logoutClearsTheSession() {
        smsLoginThroughScreens(freshPhone());
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        waitFor("logged out", settings::isFinishing);
        assertEquals("", Cfg.getString("token"));
        assertEquals("", Cfg.getString("phone"));
        assertNull(Const.USER_DATA);
        assertEquals("", Const.NICK_NAME);
    }
}
