/*
 * Checks what MainActivity does once an order on PayConfirmActivity is paid or abandoned.
 * orderFromMain signs in, waits for MainActivity's socket, city and position, taps the call button
 * and returns the confirm screen's intent. The paid test then pays by balance on that screen and
 * hands its result back to MainActivity through receiveResult. The fields controller and main
 * carry MainActivity from the helper into each test.
 */
package com.jalnevik.wwk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.jalnevik.wwk.dialog.PayDialog;
import com.jalnevik.wwk.manager.WSManager;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the paid order comes back from PayConfirmActivity to MainActivity. */
public class AfterPaymentTest extends AppTestBase {

    ActivityController<MainActivity> controller;
    MainActivity main;

    /** Signs in, opens MainActivity and taps 呼叫汪汪家人; returns the intent of the confirm screen. */
    Intent orderFromMain() {
        login(PHONE, PASSWORD);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor("socket, city and position", () -> WSManager.getInstance().isConnected() && Const.BUSS != null && main.myAddress != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.btn_call_wwhome).performClick();
        idle();
        ShadowActivity.IntentForResult confirm = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQ_PAY_CONFIRM, confirm.requestCode);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Pauses MainActivity as if the confirm screen covered it; the paid test resumes it after
        // delivering the result.
        controller.pause();
        return confirm.intent;
    }

    /** The strip's item texts once the screen is laid out again. */
    static String strip(MainActivity main, int position) {
        // Runs 100ms of main-looper time so the RecyclerView lays out its updated items before
        // they are read. getChildAt counts laid-out children, so position means the on-screen
        // child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = ((RecyclerView) main.findViewById(R.id.recycleView)).getChildAt(position);
        return ((TextView) item.findViewById(R.id.tv_status)).getText() + " " + ((TextView) item.findViewById(R.id.tv_thing)).getText();
    }

    @Test
    public void paidOrderIsInTheStripPublishedToNearbyRunnersAndFollowed() {
        Intent confirm = orderFromMain();
        PayConfirmActivity pc = Robolectric.buildActivity(PayConfirmActivity.class, confirm).setup().get();
        pc.pbvh.etBuyGoods.setText("一份热干面");
        waitFor("quote", () -> pc.mBuyFeeBean != null);
        pc.findViewById(R.id.tv_commit).performClick();
        PayDialog pay = dialog(PayDialog.class);
        pay.findViewById(R.id.iv_balance).performClick();
        idle();
        pay.findViewById(R.id.btn_pay).performClick();
        waitFor("paid", pc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pc).getResultCode());

        // a location fix (one every two seconds) falls due before the publish search answers
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Delivers the payment result to MainActivity for the same intent it started for the
        // confirm request.
        shadowOf(main).receiveResult(confirm, shadowOf(pc).getResultCode(), shadowOf(pc).getResultIntent());
        idle();
        controller.resume();
        String id = pc.orderId;
        // The paid order opens its detail screen at once, carrying the order whose id
        // PayConfirmActivity kept.
        Intent follow = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderGoingDetailActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals(id, ((OrderInfo) follow.getSerializableExtra(OrderGoingDetailActivity.KEY_ORDER)).getId());
        assertEquals("帮我买 待接单", strip(main, 0));

        // published over the socket to the runners that the nearby search found
        waitFor("publish", () -> server.order(id).get("published_to") != null);
        // Exactly these five runners from the test server's nearby search receive the order, in
        // this order.
        assertEquals(Arrays.asList("runner1", "runner2", "runner3", "runner4", "runner5"), server.order(id).get("published_to"));
        List<Map<String, Object>> inbox = server.runnerMessages("runner1");
        assertEquals(id, inbox.get(inbox.size() - 1).get("order_id"));

        // the strip follows the order: a runner takes it, the socket tells, the item shows it
        server.acceptOrder(id, "runner1");
        waitFor("accepted", () -> strip(main, 0).equals("帮我买 家人正在路上"));
        ((RecyclerView) main.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        idle();
        Intent again = shadowOf(main).getNextStartedActivity();
        // Tapping the item reopens the detail screen, this time with order type "3" as a string
        // extra.
        assertEquals("3", again.getStringExtra(OrderGoingDetailActivity.KEY_ORDER_TYPE));

        // the refresh after the next step fails (no network): it is told, and the main screen stays
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1");
        server.pickUp(id);
        waitForToast("网络连接失败，请检查网络");
        assertFalse(main.isFinishing());
    }

    @Test
    public void confirmLeftWithoutPayingAddsNothing() {
        Intent confirm = orderFromMain();
        // A cancel with no data must leave the strip empty and start no screen.
        shadowOf(main).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
