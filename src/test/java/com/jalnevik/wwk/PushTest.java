/*
 * Feeds push broadcasts to the app's JPush and Xiaomi receivers, the way the vendors' services
 * would, and checks what follows. The effects checked are EventBus events collected by Events, the
 * order screen refetching and placing the runner marker, the activity a notification click starts,
 * the stored registration id and the Xiaomi permission helper. The subscriber is registered before
 * each test and unregistered after it, so one test's events never reach another test's list.
 * Messages are JSON with a type and data. Messages with no type, or that are not JSON, are
 * expected to produce no event.
 */
package com.jalnevik.wwk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnevik.push.platform.XiaoMiPermissionActivity;
import com.jalnevik.wwk.api.Api;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.OrderInfo;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jalnevik.common.Event;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: pushes delivered to the vendor receivers; job 30: the Xiaomi permission helper. */
public class PushTest extends OrderTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Delivers a broadcast to this app's receivers as the vendor's service would, and runs them. */
    static void deliver(Intent push) {
        // Setting the package makes the broadcast explicit to this app, so its manifest receivers
        // get it. idle then runs the main looper, so the receivers and anything they post have run
        // before the assertions.
        app().sendBroadcast(push.setPackage(app().getPackageName()));
        idle();
    }

    static Intent jpush(String message) {
        return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message);
    }

    static Intent xiaomi(String passThrough) {
        // The pass-through flag is set so the JSON in EXTRA_CONTENT is delivered as a message
        // payload.
        return new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.EXTRA_PASS_THROUGH, 1).putExtra(PushMessageReceiver.EXTRA_CONTENT, passThrough);
    }

    public static class Events {
        /**
         * With EventBus's default posting thread mode, events are added here on the thread that
         * posts them, in arrival order.
         */
        final List<Event> got = new ArrayList<>();

        @Subscribe
        public void on(Event e) {
            got.add(e);
        }
    }

    final Events events = new Events();

    /** Listens without a socket, so the events seen come from the pushes (the order screen opens one later). */
    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void jpushOrderTakenAndXiaomiRunnerPositionReachTheOrderScreen() {
        login(PHONE, PASSWORD);
        OrderInfo o = newOrder(false);
        OrderGoingDetailActivity d = detail(o);
        waitFor("order shown", () -> "待支付".equals(text(d, R.id.tv_title)));
        // The order is cancelled through the API without the screen knowing, so only the push can
        // make the screen show the new state.
        call(Api.cancelOrder(o.getId(), "", "在另一台手机上取消"));

        // The order-taken push carries only the order id. The whole raw message is expected as
        // event_data of an event with type 50, and the screen refetches the order and shows it
        // cancelled.
        String taken = "{\"type\":\"200001\",\"data\":{\"order_id\":\"" + o.getId() + "\"}}";
        deliver(jpush(taken));
        assertTrue(events.got.stream().anyMatch(e -> e.event_type == 50 && taken.equals(e.event_data)));
        waitFor("order fetched again", () -> "已取消".equals(text(d, R.id.tv_title)));
        // A runner position pushed through Xiaomi is expected to place a marker at those
        // coordinates on the order screen's map.
        deliver(xiaomi("{\"type\":\"100001\",\"data\":{\"runner_lat\":30.5901,\"runner_lng\":114.2777}}"));
        waitFor("runner on the map", () -> markerAt(d, 30.5901, 114.2777));
    }

    @Test
    public void messagesWithoutABusinessTypeAreNotRouted() {
        // An empty message, JSON without a type and non-JSON text must all be dropped. Only then
        // is a typed message sent, and it must be the single event, with type 54.
        deliver(jpush(""));
        deliver(jpush("{\"data\":{\"order_id\":\"1\"}}"));
        deliver(xiaomi("not json"));
        assertTrue(events.got.isEmpty());
        deliver(xiaomi("{\"type\":\"200003\",\"data\":{\"order_id\":\"1\"}}"));
        assertEquals(1, events.got.size());
        assertEquals(54, events.got.get(0).event_type);
    }

    @Test
    public void onlyAXiaomiNotificationClickOpensItsIntentUri() {
        // The same intent_uri is offered through JPush's notification-opened extra and through the
        // Xiaomi message's extra bundle, but only the Xiaomi path may start an activity. It must
        // be a VIEW of that URI with NEW_TASK, which Android requires when an activity is started
        // from outside an activity.
        Bundle extra = new Bundle();
        extra.putString("intent_uri", "wwk://order/1001");
        deliver(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"intent_uri\":\"wwk://order/1001\"}"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        deliver(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).putExtra(PushMessageReceiver.EXTRA_EXTRA, extra));
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("wwk://order/1001", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theJPushRegistrationIdIsKeptAndSentWithTheNextLogin() {
        // nanoTime makes the id differ on each run, so the later check cannot pass on an id stored
        // by an earlier test.
        String id = "rid" + System.nanoTime();
        deliver(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
        assertEquals(id, Const.REGISTRATION_ID);
        login(PHONE, PASSWORD);
        assertEquals(id, server.user(PHONE).get("registration_id"));
    }

    @Test
    public void xiaomiPermissionHelperAsksAndOnAGrantAsksAgainForTheRestOfThePushPermissions() {
        // A Xiaomi error broadcast that lists missing permissions opens the helper, which requests
        // exactly those.
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        deliver(new Intent(PushMessageReceiver.ACTION_ERROR).putExtra(PushMessageReceiver.EXTRA_PERMISSIONS, asked));
        XiaoMiPermissionActivity helper = open(XiaoMiPermissionActivity.class);
        assertArrayEquals(asked, shadowOf(helper).getLastRequestedPermission().requestedPermissions);

        // The grant is applied before the callback so the helper's next check sees it. After a
        // grant the helper finishes and reopens to ask for WRITE_EXTERNAL_STORAGE, the push
        // permission still not held.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        helper.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(helper.isFinishing());
        XiaoMiPermissionActivity again = open(XiaoMiPermissionActivity.class);
        String[] rest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(rest, shadowOf(again).getLastRequestedPermission().requestedPermissions);

        // A denial finishes the helper without another request.
        again.onRequestPermissionsResult(1, rest, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(again.isFinishing());
        // the SDK asks for one that is granted by now: nothing to ask, the helper closes
        deliver(new Intent(PushMessageReceiver.ACTION_ERROR).putExtra(PushMessageReceiver.EXTRA_PERMISSIONS, asked));
        assertTrue(open(XiaoMiPermissionActivity.class).isFinishing());
        // No started intent may target the helper again; an intent without a component is compared
        // as null.
        for (Intent i : started()) {
            assertNotEquals(XiaoMiPermissionActivity.class.getName(), i.getComponent() == null ? null : i.getComponent().getClassName());
        }
    }
}
