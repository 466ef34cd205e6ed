/*
 * Checks that MainActivity's start-up update check reacts to the version the test backend
 * publishes: a newer one is downloaded under a progress bar, while the same one shows no bar.
 * Neither case may start an installer.
 */
package com.jalnevik.wwk;

import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: MainActivity asks the backend for a newer version when it starts. */
public class UpdateCheckTest extends AppTestBase {

    /**
     * Puts the published version back to 1.0.2 after each test. sameVersionOffersNothing publishes
     * nothing itself, so it depends on this reset when it runs after the newer-version test.
     */
    @After
    public void backToTheAppsVersion() {
        server.publishVersion("1.0.2", "当前版本");
    }

    /**
     * Drains every intent this activity started and fails on any ACTION_VIEW, so later reads of
     * started screens begin empty.
     */
    static void assertNoInstaller(MainActivity main) {
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }

    @Test
    public void newerVersionIsDownloadedWithProgressButNotInstalledWhenNotSignedLikeTheApp() throws Exception {
        server.publishVersion("1.0.3", "修复已知问题");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dialog() waits up to 10 s and returns the last ProgressDialog shown.
        ProgressDialog bar = dialog(ProgressDialog.class);
        assertEquals("正在更新app", shadowOf(bar).getTitle());
        waitFor("download", () -> !bar.isShowing());
        assertEquals(100, bar.getProgress());

        // The file must be a zip whose update.txt begins "wwk 1.0.3", which proves the published
        // archive was saved in full.
        File apk = new File(main.getExternalFilesDir(null), "wwk.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            Scanner inside = new Scanner(zip.getInputStream(zip.getEntry("update.txt")), "UTF-8");
            assertEquals("wwk 1.0.3", inside.nextLine());
        }
        // the stand-in's archive is no app signed like this one: the installer is not started
        assertNoInstaller(main);
    }

    @Test
    public void sameVersionOffersNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The log line is awaited because the absence of a dialog cannot be waited for; it shows
        // the reply has been handled.
        waitFor("update reply", () -> ShadowLog.getLogsForTag("fornia").stream().anyMatch(l -> l.msg.contains("已是最新版本")));
        // One more idle lets anything posted after that log line run before the checks.
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNoInstaller(main);
    }
}
