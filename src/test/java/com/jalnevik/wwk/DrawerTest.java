/*
 * Checks MainActivity's drawer in three states. With a signed-in user, the header shows the
 * account and each item starts its own screen. Signed out, the gated items and the buy controls
 * start LoginActivity instead. The service dialog places a call only once CALL_PHONE is granted.
 * tap empties the queue of started screens before each tap, so its result belongs to that tap
 * alone, and settle lets time pass and draws frames so the drawer's slide is over before
 * isDrawerOpen is asked.
 */
package com.jalnevik.wwk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the drawer of MainActivity, its login gate and the service call dialog. */
public class DrawerTest extends AppTestBase {

    @Before
    public void locationAllowed() {
        // Location permissions are granted before each test, so any location request MainActivity
        // makes when set up is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Taps a view of the drawer (or of the screen) and returns the screen it started, or null. */
    static String tap(MainActivity main, int id) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The empty loop above drains screens started earlier, so the intent read after this tap
        // is its own; null means the tap started no screen, as when it opens the drawer or a
        // dialog.
        main.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lets the drawer slide: frames pass and the screen is drawn, as the device does. */
    static void settle(MainActivity main) {
        // Forty frames of 16 ms move the looper on by about 640 ms, and each frame draws the whole
        // window into an off-screen bitmap of its size.
        View screen = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    static String header(MainActivity main, int id) {
        // Ids are looked up in the whole activity, so header views inside the drawer are found
        // too.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The left icon opens the drawer and starts no screen, so tap returns null.
        assertNull(tap(main, R.id.iv_left));
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The signed-in header shows the seeded phone and the backend's nick name, and the login
        // notice is hidden.
        assertEquals(PHONE, header(main, R.id.tv_account_number));
        assertEquals(server.user(PHONE).get("nick_name"), header(main, R.id.tv_account_name));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login_notice).getVisibility());

        // Each pair maps a view id to the screen it must start; the avatar and the edit icon both
        // open PersonInfoActivity.
        Object[][] items = {
                {R.id.iv_notify, OrderAppraiseActivity.class}, {R.id.iv_header, PersonInfoActivity.class},
                {R.id.iv_account_edit, PersonInfoActivity.class}, {R.id.ll_account_money, AccountDetailActivity.class},
                {R.id.fl_recharge, RechargeActivity.class}, {R.id.ll_order_manager, OrderManagerActivity.class},
                {R.id.ll_promotion, CouponActivity.class}, {R.id.ll_account_setting, AccountSettingActivity.class},
                {R.id.ll_about, AboutMeActivity.class}};
        for (Object[] item : items) {
            assertEquals(((Class<?>) item[1]).getName(), tap(main, (Integer) item[0]));
        }
        // The award item starts no screen; it shows a share dialog, found by its tv_wx view, which
        // the cancel button closes.
        assertNull(tap(main, R.id.ll_award));
        Dialog share = shown(R.id.tv_wx, null);
        assertTrue(share.isShowing());
        assertEquals(View.VISIBLE, share.findViewById(R.id.tv_wx).getVisibility());
        share.findViewById(R.id.tv_cancel).performClick();
        assertFalse(share.isShowing());

        // The close icon starts nothing and, once the frames have passed, leaves the drawer shut.
        assertNull(tap(main, R.id.iv_close));
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void signedOutTheGatedItemsOpenLogin() {
        // No sign-in happens in this test, so the drawer shows its signed-out header: the login
        // notice and a zero balance.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.iv_left);
        assertEquals("登录/注册", header(main, R.id.tv_login_notice));
        assertEquals("0", header(main, R.id.tv_balance));
        for (int id : new int[]{R.id.tv_login_notice, R.id.ll_account_money, R.id.fl_recharge, R.id.ll_order_manager,
                R.id.ll_account_setting, R.id.et_buy, R.id.btn_call_wwhome}) {
            // Each gated view, including et_buy and btn_call_wwhome on the main screen, starts
            // LoginActivity.
            assertEquals(LoginActivity.class.getName(), tap(main, id));
        }
        // the buy panel stayed down; the items open to everyone still open
        assertEquals(View.GONE, main.findViewById(R.id.llBuyShow).getVisibility());
        // The coupon and about items still open their screens without a sign-in.
        assertEquals(CouponActivity.class.getName(), tap(main, R.id.ll_promotion));
        assertEquals(AboutMeActivity.class.getName(), tap(main, R.id.ll_about));
    }

    @Test
    public void serviceDialogCallsTheServiceNumberOnceCallsAreAllowed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_service);
        // The dialog is found by its title text; it shows the number with spaces, while the dial
        // intent below carries it without them.
        Dialog call = shown(R.id.tv_title, "客服电话");
        assertEquals("客服电话", ((TextView) call.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("400 000 0000", ((TextView) call.findViewById(R.id.tv_update_info)).getText().toString());

        // without the permission it is asked for and nothing is called
        call.findViewById(R.id.tv_ok).performClick();
        idle();
        // Without CALL_PHONE the OK button only requests that permission, and the dialog stays on
        // show.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(call.isShowing());

        // Once the permission is granted, the same button starts ACTION_CALL with the tel: URI and
        // closes the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.findViewById(R.id.tv_ok).performClick();
        idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertFalse(call.isShowing());

        // A second dialog closed with cancel starts nothing.
        tap(main, R.id.ll_service);
        Dialog again = shown(R.id.tv_title, "客服电话");
        again.findViewById(R.id.tv_cancel).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
