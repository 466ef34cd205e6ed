package com.jalnevik.wwk;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.BackendServer;
import com.jalnevik.wwk.manager.WSManager;
import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the backend stand-in, started once in this process on 127.0.0.1;
 * App reads its address from the wwk.host / wwk.ws settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        if (server == null) {
            server = BackendServer.start(0, 0);
        }
        System.setProperty("wwk.host", server.httpUrl());
        System.setProperty("wwk.ws", server.wsUrl());
    }

    /** WSManager is one socket for the whole JVM: each test starts without the last one's. */
    @After
    public void closeSocket() {
        WSManager.getInstance().disConnect();
        idle();
    }

    /** The seeded customer with a balance of 500.00 and two coupons. */
    protected static final String PHONE = "13800138000", PASSWORD = "123456";

    /** Runs the main looper once, as after a tap (ButterKnife lets the next tap through only then). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through LoginActivity's password tab, as a user does. */
    protected static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_tab_passwd).performClick();
        idle();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("login", () -> !TextUtils.isEmpty(Cfg.getString("token")) && !TextUtils.isEmpty(Cfg.getString("user_id")));
        return login;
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
}
