/*
 * Signs up a fresh account through the SMS screens, then edits its nickname and sex from
 * PersonInfoActivity. It checks both the server's user record and the info screen after that
 * screen resumes. The About test reads the app name and version labels.
 */
package com.jalnevik.wwk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 20 and 24: the profile (PersonInfo → SetNickname / SetSex) and About. */
public class ProfileTest extends AccountTestBase {
    @Test
    public void nicknameAndSexAreSavedOnTheBackendAndShown() {
        String phone = freshPhone();
        smsLoginThroughScreens(phone);
        ActivityController<PersonInfoActivity> info = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        assertEquals(server.user(phone).get("nick_name"), text(info.get(), R.id.tv_nickname));
        assertEquals(phone, text(info.get(), R.id.tv_phone));

        // The nickname screen opens with the server's value. The close icon clears the field, so
        // the following save is refused as empty.
        click(info.get(), R.id.ll_nickname);
        SetNicknameActivity nick = open(SetNicknameActivity.class);
        assertEquals(server.user(phone).get("nick_name"), text(nick, R.id.et_name));
        click(nick, R.id.iv_close);
        click(nick, R.id.tv_right);
        assertEquals("名称不能为空", toast());
        // The surrounding spaces are typed on purpose: the server record is expected to hold the
        // trimmed 小汪.
        type(nick, R.id.et_name, " 小汪 ");
        click(nick, R.id.tv_right);
        waitFor("nickname saved", nick::isFinishing);

        click(info.get(), R.id.ll_sex);
        SetSexActivity sex = open(SetSexActivity.class);
        click(sex, R.id.ll_woman);
        // The second child of the woman row is the one that turns selected.
        assertTrue(((android.view.ViewGroup) sex.findViewById(R.id.ll_woman)).getChildAt(1).isSelected());
        click(sex, R.id.tv_right);
        waitFor("sex saved", sex::isFinishing);

        Map<String, Object> user = server.user(phone);
        assertEquals("小汪", user.get("nick_name"));
        // After the woman row is saved, the server stores user_sex as 0.
        assertEquals(0, ((Number) user.get("user_sex")).intValue());
        // a new account has no birthday: the edits keep it empty
        assertEquals("", user.get("user_birthday"));
        // Pausing and resuming is expected to refresh the info screen with the new values, without
        // rebuilding it.
        info.pause().resume();
        assertEquals("小汪", text(info.get(), R.id.tv_nickname));
        assertEquals("女", text(info.get(), R.id.tv_sex));
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("我为您", text(about, R.id.tv_app_name));
        assertEquals("版本 1.0.2", text(about, R.id.tv_version));
    }
}
