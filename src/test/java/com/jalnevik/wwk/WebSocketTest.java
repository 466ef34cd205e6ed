package com.jalnevik.wwk;

import com.jalnevik.wwk.manager.WSManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.ui.Cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 32: WSManager's socket to the backend, opened by MainActivity for a signed-in user. */
public class WebSocketTest extends AppTestBase {

    /** What the screens get from WSManager over EventBus. */
    public static class Screen {
        final List<Event> events = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void processEvent(Event e) {
            events.add(e);
        }

        JSONObject last(int type) throws Exception {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).event_type == type) return new JSONObject((String) events.get(i).event_data);
            }
            return null;
        }
    }

    final Screen screen = new Screen();

    @Before
    public void listen() {
        EventBus.getDefault().register(screen);
    }

    @After
    public void away() {
        EventBus.getDefault().unregister(screen);
    }

    /** A buy order of the signed-in user, created and paid with the balance on the backend. */
    static String paidOrder() throws Exception {
        String token = Cfg.getString("token");
        JSONObject created = new JSONObject(post("/v1/buss/create-order", "token", token, "buss_id", "1",
                "city_code", "420100", "end_lat", "30.5795", "end_lng", "114.2882", "distance", "1000", "remark", "一份热干面"));
        JSONObject data = created.getJSONObject("data");
        post("/v1/buss/pay", "token", token, "id", data.getString("id"), "pay_type", "2",
                "pay_amount", data.getJSONObject("order").getString("pay_amount"));
        return data.getString("id");
    }

    @Test
    public void runnerStepsArriveAsEvents50To53AndSentMessagesAreAnswered() throws Exception {
        login(PHONE, PASSWORD);
        String id = paidOrder();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("socket open", () -> WSManager.getInstance().isConnected());

        server.acceptOrder(id, "runner2");
        waitFor("accept_order", () -> screen.last(50) != null);
        assertEquals(id, screen.last(50).getJSONObject("data").getJSONObject("orderinfo").getString("id"));

        // a message sent on the socket: the backend answers where runner2 is
        String query = new JSONObject().put("token", Cfg.getString("token"))
                .put("action", "query_runner_pos").put("user_id", "runner2").toString();
        WSManager.getInstance().send(query);
        waitFor("runner_update", () -> screen.last(51) != null);
        assertEquals("runner2", screen.last(51).getString("user_id"));
        // and tells where runner2 goes next
        server.runnerPosition("runner2", 30.5901, 114.2801);
        waitFor("moved", () -> screen.last(51).getJSONObject("data").getDouble("runner_lat") == 30.5901);

        // the server closes the socket: WSManager opens a new one and logs in; the next steps come on it
        server.closeSockets();
        waitFor("a new socket", () -> ShadowLog.getLogsForTag("fornia").stream()
                .filter(l -> l.msg.equals("webSocketClient onOpen")).count() == 2);
        screen.events.clear();
        waitFor("an answer on the new socket", () -> {
            WSManager.getInstance().send(query);
            return screen.last(51) != null;
        });

        server.pickUp(id);
        waitFor("get_goods", () -> screen.last(52) != null);
        assertEquals(id, screen.last(52).getString("data"));
        server.complete(id);
        waitFor("complete_order", () -> screen.last(53) != null);
        assertEquals(id, screen.last(53).getString("data"));
        assertEquals("5", server.order(id).get("order_status"));
    }

    @Test
    public void mainScreenResumesWhileTheSocketCannotOpen() {
        login(PHONE, PASSWORD);
        System.setProperty("wwk.ws", "ws://127.0.0.1:1");
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.pause().resume();
            waitFor("both tries to fail", () -> ShadowLog.getLogsForTag("fornia").stream()
                    .filter(l -> l.msg.equals("webSocketClient onError")).count() == 2);
            assertFalse(WSManager.getInstance().isConnected());
        } finally {
            System.setProperty("wwk.ws", server.wsUrl());
        }
    }
}
