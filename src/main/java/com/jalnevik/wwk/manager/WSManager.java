/*
 * Keeps one process-wide WebSocket connection, which logs in with the stored token and user id
 * once it opens. It turns incoming JSON messages into EventBus events according to their action
 * field. connect starts a background thread that builds and opens the client. onOpen sets
 * isConnected, and onClose reconnects if the link had been up. send writes through the open
 * client, or calls connect when not connected. disConnect closes the client and drops the
 * singleton, so the next getInstance builds a new manager.
 */
package com.jalnevik.wwk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WSManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WSManager instance;

    /**
     * The context passed to connect. onMessage casts it to Activity to show toasts on the UI
     * thread, and reconnects reuse it.
     */
    private Context mContext = null;
    /**
     * WebSocket客户端
     */
    private WebSocketClient webSocketClient;
    /**
     * Set true in onOpen. Set false in onClose before reconnecting, and in disConnect before
     * closing. connect and send decide what to do from it.
     */
    private boolean isConnected = false;

    public static WSManager getInstance() {
        if (instance == null) {
            synchronized (WSManager.class) {
                if (instance == null) {
                    instance = new WSManager();
                }
            }
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processEvent(Event e) {
    }

    public void connect(Context context){
        // Calls made while connected are ignored.
        if (!isConnected) {
            mContext = context;
            //注册广播消息接收者
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
            // The client is built and opened off the calling thread, so connect returns at once
            // and isConnected stays false until onOpen runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //创建WebSocketClient对象
                        webSocketClient = new WebSocketClient(new URI(System.getProperty("wwk.ws", "ws://203.0.113.10:8282")), new Draft_10()) {
                            //连接成功回调方法
                            @Override
                            public void onOpen(ServerHandshake handshakedata) {
                                Log.e("fornia", "webSocketClient onOpen");
                                isConnected=true;

                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("token", Cfg.getString("token"));
                                    jsonObject.put("action", "login");
                                    // user_id goes through Util.formatString here and also when
                                    // matching incoming messages, so both sides compare the same
                                    // form.
                                    jsonObject.put("user_id", Util.formatString(Cfg.getString("user_id")));
                                } catch (JSONException e) {
                                    Log.e("fornia","JSONException"+e.getMessage());
                                }
                                Log.e("fornia", "ws login user_id："+jsonObject.optString("user_id"));
                                // Goes through send, which writes directly because isConnected was
                                // set just above.
                                WSManager.getInstance().send(jsonObject.toString());

                            }
                            //接收到消息回调方法
                            @Override
                            public void onMessage(final String message) {
                                //----开发调试----
                                if(mContext!=null){
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Util.toastDebug(mContext,"webSocketClient 信息："+message);
                                            //----开发调试----
                                        }
                                    });
                                }
                                //----开发调试----
                                Log.e("fornia","webSocketClient 信息："+message);
                                // An empty message, text that is not a JSON object, or an object
                                // with no action is ignored.
                                if(!TextUtils.isEmpty(message)) {
                                    JSONObject json = null;
                                    try {
                                        json = new JSONObject(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    if (json == null || TextUtils.isEmpty(json.optString("action"))) return;
                                    // Actions match case-insensitively. accept_order, get_goods
                                    // and complete_order are posted only when their user_id equals
                                    // the logged-in user's; runner_update is posted for every
                                    // user. Each posted Event carries the raw message text as its
                                    // data.
                                    if ("accept_order".equalsIgnoreCase(json.optString("action"))) {
                                        Log.e("fornia","webSocketClient WS_TYPE_ACCEPT_ORDER_TEXT："+message);
                                        //跑客接单
                                        if(!TextUtils.isEmpty(json.optString("user_id"))&&
                                                json.optString("user_id").equals(Util.formatString(Cfg.getString("user_id")))){
                                            // Events are posted from the socket thread, and
                                            // subscribers using ThreadMode.MAIN receive them on
                                            // the main thread.
                                            Event event = new Event();
                                            event.event_type = Event.WS_TYPE_ACCEPT_ORDER;
                                            event.event_data = message;
                                            EventBus.getDefault().post(event);
                                        }
                                    } else if ("runner_update".equalsIgnoreCase(json.optString("action"))) {
                                        //跑客/司机心跳包
                                        Log.e("fornia","webSocketClient WS_TYPE_RUNNER_UPDATE_TEXT："+message);
                                        Event event = new Event();
                                        event.event_type = Event.WS_TYPE_RUNNER_UPDATE;
                                        event.event_data = message;
                                        EventBus.getDefault().post(event);

                                    }else if ("get_goods".equalsIgnoreCase(json.optString("action"))) {
                                        //提货
                                        Log.e("fornia","webSocketClient WS_TYPE_GET_GOODS_TEXT："+message);
                                        if(!TextUtils.isEmpty(json.optString("user_id"))&&
                                                json.optString("user_id").equals(Util.formatString(Cfg.getString("user_id")))){
                                            Event event = new Event();
                                            event.event_type = Event.WS_TYPE_GET_GOODS;
                                            event.event_data = message;
                                            EventBus.getDefault().post(event);
                                        }
                                    }else if ("complete_order".equalsIgnoreCase(json.optString("action"))) {
                                        //完成订单
                                        Log.e("fornia","webSocketClient WS_TYPE_GET_GOODS_TEXT："+message);
                                        if(!TextUtils.isEmpty(json.optString("user_id"))&&
                                                json.optString("user_id").equals(Util.formatString(Cfg.getString("user_id")))){
                                            Event event = new Event();
                                            event.event_type = Event.WS_TYPE_COMPLETE_ORDER;
                                            event.event_data = message;
                                            EventBus.getDefault().post(event);
                                        }
                                    }

                                }

                            }

                            //连接关闭回调方法
                            @Override
                            public void onClose(int code, String reason, boolean remote) {
                                Log.e("fornia","webSocketClient onClose");
                                // Only a close that follows a successful open triggers a
                                // reconnect; the flag is cleared first so that connect passes its
                                // guard. disConnect clears the flag before closing, so a
                                // deliberate close does not reconnect.
                                if(isConnected) {
                                    //重新连接
                                    isConnected=false;
                                    // Reuses the stored context and starts a fresh client on a new
                                    // thread.
                                    WSManager.this.connect(mContext);
                                }
                            }

                            //连接错误回调方法
                            @Override
                            public void onError(Exception ex) {
                                Log.e("fornia","webSocketClient onError");
                                ex.printStackTrace();
                            }
                        };

                        //连接到服务器
                        webSocketClient.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }
    /**
     * 关闭连接
     */
    public void disConnect(){
        // The manager stops receiving events first; the steps below run only if a client was
        // created.
        EventBus.getDefault().unregister(this);
        if(webSocketClient!=null){
            isConnected = false;
            webSocketClient.close();
            webSocketClient = null;
            // The next getInstance then returns a new manager with no context and isConnected set
            // to false.
            instance = null;
        }
    }

    /**
     * 发送消息
     */
    public void send(String json) {
        // When not connected, json is not sent. A connection is started instead, and onOpen later
        // sends the login message.
        if(!isConnected){
            connect(mContext);
        }else{
            webSocketClient.send(json);
        }
    }

    public boolean isConnected(){
        return isConnected;
    }

}
