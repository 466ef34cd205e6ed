package com.jalnevik.wwk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.bean.UserAllBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import com.jalnevik.wwk.manager.WSManager;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the backend stand-in, started once in this process on 127.0.0.1;
 * App reads its address from the wwk.host / wwk.ws settings. Also the steps all test classes share:
 * taps, texts, toasts, started screens, Api calls, form POSTs to the backend and new accounts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static long lastPhone;

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            server = BackendServer.start(0, 0);
        }
        System.setProperty("wwk.host", server.httpUrl());
        System.setProperty("wwk.ws", server.wsUrl());
    }

    /**
     * WSManager is one socket for the whole JVM: each test starts without the last one's. The replies to the test's
     * requests are taken in before it ends too, as one that came later would run in the next test.
     */
    @After
    public void closeSocket() {
        WSManager.getInstance().disConnect();
        ThreadPoolExecutor requests =
                (ThreadPoolExecutor) EasyHttp.getInstance().getOkHttpClient().dispatcher().executorService();
        waitFor("the replies", () -> requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The seeded customer with a balance of 500.00 and two coupons. */
    protected static final String PHONE = "13800138000", PASSWORD = "123456";

    /** Runs the main looper once, as after a tap (ButterKnife lets the next tap through only then). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in through LoginActivity's password tab, as a user does, and waits until its IM sign-in is over (for a
     * user without an IM account, a thread makes one and signs in again before MainActivity starts). Then drops the
     * screens that the sign-in started, so that a test reads only the ones its own steps start.
     */
    protected static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_tab_passwd).performClick();
        idle();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> login.isFinishing() && signedInToIm());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the MainActivity start of the sign-in
        }
        return login;
    }

    /** The token is stored, and IM's signed-in user is the stored user_id. */
    protected static boolean signedInToIm() {
        return !TextUtils.isEmpty(Cfg.getString("token")) && !TextUtils.isEmpty(Cfg.getString("user_id"))
                && Cfg.getString("user_id").equals(EMClient.getInstance().getCurrentUser());
    }

    /** Runs the main looper until the condition holds (the HTTP replies come from OkHttp's threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Taps a view, which must be enabled, as a user can tap only those, and idles (ButterKnife's debounce). */
    protected static void click(View v) {
        assertTrue(name(v) + " enabled", v.isEnabled());
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return v.toString();
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** A dialog on show that has this view (with this text, unless null). */
    protected static Dialog shown(int id, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null && (text == null || text.equals(text(d, id)))) return d;
        }
        throw new AssertionError("no dialog with " + text);
    }

    /** Waits for a dialog of this class to be shown and returns the last one, whatever popup came after it. */
    protected static <T extends Dialog> T dialog(Class<T> cls) {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(cls.getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (cls.isInstance(d)) found.set(cls.cast(d));
            }
            return found.get() != null;
        });
        return found.get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Drags the view down by 400 px and lets go, as a pull to refresh. */
    protected static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 410, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 410, 0));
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

    /** Opens the next started screen (which must be of this class) with its intent as it comes out of a parcel. */
    protected static <T extends Activity> ActivityController<T> openController(Class<T> cls) {
        Intent next = next(cls);
        Parcel p = Parcel.obtain();
        next.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return Robolectric.buildActivity(cls, copy).setup();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return openController(cls).get();
    }

    /** Runs one of the app's Api requests and returns the backend's reply (or "error: ..."). */
    protected static String call(PostRequest request) {
        AtomicReference<String> body = new AtomicReference<>();
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                body.set("error: " + e.getDisplayMessage() + " (" + e + ")");
            }

            @Override
            public void onSuccess(String s) {
                body.set(s);
            }
        });
        waitFor("reply", () -> body.get() != null);
        return body.get();
    }

    /** A form POST to the backend stand-in, for what must exist there before the user starts. */
    protected static String post(String path, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) form.add(keyValues[i], keyValues[i + 1]);
        Request request = new Request.Builder().url(server.httpUrl() + path).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A mobile number nobody has registered in this run. */
    protected static synchronized String freshPhone() {
        lastPhone = Math.max(lastPhone + 1, System.nanoTime() / 1000 % 1000000000L);
        return String.format("15%09d", lastPhone % 1000000000L);
    }

    /** Registers a fresh phone on the backend with the password 123456: balance 0, one new-user coupon, no addresses. */
    protected static String registerNewUser() {
        String phone = freshPhone();
        post("/v1/user/send-sms", "phone", phone);
        post("/v1/user/check-code", "phone", phone, "code", server.smsCode(phone));
        // the MD5 of 123456, as the app sends it
        post("/v1/user/regedit", "phone", phone, "password", "e10adc3949ba59abbe56e057f20f883e", "user_type", "0");
        return phone;
    }

    /**
     * Signs a phone in by SMS code through the app's Api (a new phone gets a new account, without a password) and
     * keeps only its token, as VerifyActivity does; no screen, no user_id, no IM login.
     */
    protected static void smsLoginByApi(String phone) {
        call(Api.sendSMS(phone));
        UserAllBean u = Util.fromJson(call(Api.loginByCode(phone, server.smsCode(phone))), UserAllBean.class);
        Cfg.set("token", u.data.token);
    }
}
