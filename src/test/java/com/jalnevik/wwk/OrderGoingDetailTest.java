/*
 * Follows one order on OrderGoingDetailActivity while the test server moves it through waiting,
 * accepted, picked up and done. It checks the panel, the route polyline, the markers and the title
 * and notice for each step. Runner positions and status changes arrive over the socket, so those
 * tests first call mainWithSocket() and then poll with waitFor until the update lands. Other tests
 * cover the call dialog behind the CALL_PHONE permission, the refresh button and the chat screen.
 * Orders left active are cancelled through the Api at the end.
 */
package com.jalnevik.wwk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.OrderInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: following an order on OrderGoingDetailActivity. */
public class OrderGoingDetailTest extends OrderTestBase {

    /** The call started (besides the permission dialog), or null. */
    static Intent dialed() {
        // started() drains the queue, so each call sees only the screens started since the
        // previous look. It returns the first ACTION_CALL among them.
        for (Intent i : started()) if (Intent.ACTION_CALL.equals(i.getAction())) return i;
        return null;
    }

    @Test
    public void runnerStepsOverTheSocketMoveTheOrderOnAndCallingTheRunnerNeedsThePermission() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(true);
        mainWithSocket();
        OrderGoingDetailActivity d = detail(o);
        waitFor("panel", () -> o.getOrder_no().equals(text(d, R.id.tv_order_no_info)));
        assertEquals(o.getPay_amount(), text(d, R.id.tv_order_money_info));
        assertEquals("待接单", text(d, R.id.tv_title));
        assertEquals("正在呼叫汪汪家人...", text(d, R.id.tv_notice));
        // The route runs from the shop at latitude 30.586 to 江汉路 at 30.5795, the two addresses
        // that newOrder uses.
        waitFor("route", () -> d.aMap.getPolylines().size() == 1);
        List<LatLng> route = d.aMap.getPolylines().get(0).getPoints();
        assertEquals(30.586, route.get(0).latitude, 1e-5);
        assertEquals(30.5795, route.get(route.size() - 1).latitude, 1e-5);
        assertTrue(markerAt(d, 30.586, 114.292) && markerAt(d, 30.5795, 114.2882));

        // The server's acceptance is pushed over the socket, so the title changes without a
        // reload.
        server.acceptOrder(o.getId(), "runner1");
        waitFor("accepted", () -> "进行中".equals(text(d, R.id.tv_title)));
        assertEquals("正在前往发货地...", text(d, R.id.tv_notice));
        server.runnerPosition("runner1", 30.5850, 114.2900);
        waitFor("runner on the map", () -> markerAt(d, 30.585, 114.29));
        // A new position replaces the runner's marker rather than adding a second one, so the old
        // point must be gone.
        server.runnerPosition("runner1", 30.5840, 114.2910);
        waitFor("runner moved", () -> markerAt(d, 30.584, 114.291));
        assertFalse(markerAt(d, 30.585, 114.29));

        click(d.findViewById(R.id.iv_wwhome_phone));
        Dialog call = shown(R.id.tv_title, "汪汪家人电话");
        assertEquals("13900000001", text(call, R.id.tv_update_info));
        // Before the grant, confirming only requests CALL_PHONE and dials nothing.
        click(call.findViewById(R.id.tv_ok));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(d).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(dialed());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, the same confirm dials the runner's number as a tel: URI and closes the
        // dialog.
        click(call.findViewById(R.id.tv_ok));
        Intent dial = dialed();
        assertEquals("tel:13900000001", dial.getDataString());
        assertFalse(call.isShowing());

        server.pickUp(o.getId());
        waitFor("picked up", () -> "待收货".equals(text(d, R.id.tv_title)));
        // Once the order is picked up, the cancel button is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tv_cancel_order).getVisibility());
        server.complete(o.getId());
        waitFor("delivered", () -> "已完成".equals(text(d, R.id.tv_title)));
        assertEquals("订单已完成", text(d, R.id.tv_notice));
    }

    @Test
    public void openingAnAcceptedOrderAsksTheSocketWhereTheRunnerIs() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(true);
        // The runner is placed and the order accepted before the screen exists. The marker can
        // therefore only come from the screen asking on open, and order(id) refetches the order so
        // it carries the accepted state.
        server.runnerPosition("runner2", 30.5771, 114.2855);
        server.acceptOrder(o.getId(), "runner2");
        mainWithSocket();
        OrderGoingDetailActivity d = detail(order(o.getId()));
        waitFor("runner on the map", () -> markerAt(d, 30.5771, 114.2855));
        call(Api.cancelOrder(o.getId(), "", "测试结束"));
    }

    @Test
    public void refreshFramesTheRouteOnceThereIsOne() throws Exception {
        login(PHONE, PASSWORD);
        // a nearby buy has no start, so no route to frame
        String id = WebSocketTest.paidOrder();
        // The order has no start, so refresh has no route to frame. The step passes as long as
        // nothing throws.
        click(detail(order(id)), R.id.iv_refresh);
        call(Api.cancelOrder(id, "", "测试结束"));
        // a business this screen does not know (the city's list is not loaded): the route is framed up to the order's end
        Const.BUSS = null;
        OrderGoingDetailActivity d = detail(newOrder(false));
        waitFor("route", () -> d.aMap.getPolylines().size() == 1);
        // One second of main-looper time lets the delayed framing run. The tracked points must end
        // at the order's end latitude, 30.5795.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(30.5795, d.tractPoint.get(d.tractPoint.size() - 1).latitude, 1e-5);
    }

    @Test
    public void chatWithTheRunnerSendsTextToTheOrderGroupAndShowsIt() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(false);
        OrderGoingDetailActivity d = detail(o);
        click(d.findViewById(R.id.iv_wwhome_msg));
        ChatActivity chat = open(ChatActivity.class);
        assertEquals(o.chat_id, chat.getIntent().getStringExtra("userId"));

        // An empty send only toasts. The single row after the real send shows that nothing was
        // added here.
        click(chat.findViewById(R.id.btn_send));
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_msg)).setText("到了打我电话");
        click(chat.findViewById(R.id.btn_send));
        ListView lv = chat.findViewById(R.id.lv_chat);
        assertEquals(1, lv.getAdapter().getCount());
        Map<?, ?> row = (Map<?, ?>) lv.getAdapter().getItem(0);
        assertEquals("到了打我电话", row.get("desc"));
        // The row's title is the signed-in chat user, and the message is stored in the
        // conversation keyed by the order's chat_id.
        assertEquals(EMClient.getInstance().getCurrentUser(), row.get("title"));
        assertEquals("到了打我电话", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation(o.chat_id).getAllMessages().get(0).getBody()).getMessage());
    }
}
