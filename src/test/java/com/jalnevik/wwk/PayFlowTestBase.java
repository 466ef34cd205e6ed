package com.jalnevik.wwk;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.jalnevik.wwk.api.Const;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import cn.jalnevik.common.ui.Cfg;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the order tests: a fresh account, the confirm screen opened from MainActivity, the screens it starts. */
public abstract class PayFlowTestBase extends AppTestBase {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static long last;

    /** A form POST to the backend stand-in, for what must exist there before the user starts. */
    static String post(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(server.httpUrl() + path).post(form.build()).build();
        try (Response response = HTTP.newCall(r).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new phone (password 123456): balance 0, one new-user coupon, no addresses. */
    static synchronized String newUser() {
        last = Math.max(last + 1, System.nanoTime() / 1000 % 100000000L);
        String phone = String.format("137%08d", last % 100000000L);
        post("/v1/user/send-sms", "phone", phone);
        post("/v1/user/check-code", "phone", phone, "code", server.smsCode(phone));
        post("/v1/user/regedit", "phone", phone, "password", "e10adc3949ba59abbe56e057f20f883e", "user_type", "0");
        return phone;
    }

    /** A saved place (type 3, no phone) of the signed-in user, as a star on a row stores it. */
    static void savePlace(String name, double lat, double lng) {
        post("/v1/my-address/save-address", "token", Cfg.getString("token"), "lat", "" + lat, "lng", "" + lng,
                "position_desc", name, "address", name + "路1号", "address_type", "3");
    }

    /** Signs in, waits for MainActivity's city and position, and taps 呼叫汪汪家人 (下单). */
    static PayConfirmActivity openPayConfirm(String phone) {
        login(phone, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("city and position", () -> Const.BUSS != null && main.mbaMy != null);
        click(main.findViewById(R.id.btn_call_wwhome));
        return open(PayConfirmActivity.class);
    }

    /** The screen started last, opened with its intent as it comes out of a parcel. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Parcel p = Parcel.obtain();
        next.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return Robolectric.buildActivity(cls, copy).setup().get();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
