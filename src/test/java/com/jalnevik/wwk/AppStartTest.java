package com.jalnevik.wwk;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the launcher opens MainActivity after a second, with App's inits done. It also prints what
 * the first screens show, so that `mvn test -Dtest=AppStartTest` is the way to start the app here.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherOpensMainActivityWithAppInitsDone() throws Exception {
        // App.onCreate ran before the launcher: Bugly, Cfg, IM, EasyHttp on the backend, JPush
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals(server.httpUrl(), EasyHttp.getInstance().getBaseUrl());
        java.lang.reflect.Field options = EMClient.class.getDeclaredField("options");
        options.setAccessible(true);
        assertNotNull(options.get(EMClient.getInstance()));
        assertTrue(ShadowLog.getLogsForTag("JPush").toString().contains("init com.jalnevik.wwk"));

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalnevik.wwk");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        System.out.println("SplashActivity shows: " + shown(splash.get().getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView runners = main.findViewById(R.id.tv_runner_num), notice = main.findViewById(R.id.tv_notice_repeat);
        waitFor("first replies", () -> runners.getText().length() > 0 && notice.getText().length() > 0);
        assertTrue(main.getWindow().getDecorView().isShown());
        System.out.println("MainActivity shows: " + shown(main.findViewById(R.id.drawer_layout)));
    }

    /** The texts of the shown views, and "[image]" for each shown view without text or children. */
    static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v instanceof TextView) {
            if (((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        } else if (v.getClass().getSimpleName().contains("Image")) {
            out.add("[image]");
        }
        return out;
    }
}
