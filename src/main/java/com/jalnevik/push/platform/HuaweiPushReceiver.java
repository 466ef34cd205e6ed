/*
 * Receives Huawei push callbacks, forwards the token and pass-through messages to the push router,
 * and broadcasts status intents to registered listeners. Each callback builds one or two intents,
 * with action.updateToken carrying the token and action.updateUI carrying a log line, and passes
 * them through dispatchToListeners under a shared lock. Pass-through bytes are decoded as UTF-8
 * and wrapped as a message bean; opened notifications are cleared from the notification bar.
 */
package com.jalnevik.push.platform;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.jalnevik.push.PushRouter;
import com.jalnevik.push.biz.PushBean;

import cn.jalnevik.common.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HuaweiPushReceiver extends PushReceiver {
    /**
     * Shared across all receiver instances and iterated only while holding the lock below.
     */
    private static List<IntentListener> listeners = new ArrayList<>();
    private static final Object lock = new Object();

    public HuaweiPushReceiver() {
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // belongId is used only in the log line.
        String belongId = extras.getString("belongId");
        Intent intent = new Intent();
        intent.setAction("action.updateToken");
        intent.putExtra("action.updateToken", token);
        // The token intent goes out before the log intent and before the router sees the token.
        dispatchToListeners(intent);
        Intent intent2 = new Intent();
        intent2.setAction("action.updateUI");
        intent2.putExtra("log", "belongId is:" + belongId + " Token is:" + token);
        Logger.log("HUAWEI PUSHERCEIVER onToken :token=" + token);
        dispatchToListeners(intent2);
        PushRouter.onTokenReceived(context,PushPlatform.HUAWEI, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // The try also covers the router call, so any exception from decoding or routing
            // becomes a log intent instead of escaping.
            String content = new String(msg, "UTF-8");
            Intent intent = new Intent();
            intent.setAction("action.updateUI");
            intent.putExtra("log", "Receive a push pass message with the message:" + content);
            Logger.log("HUAWEI PUSHERCEIVER Receive a push pass message with the message:" + content);
            dispatchToListeners(intent);

            PushBean pushData = new PushBean();
            pushData.manufacturer =PushPlatform.HUAWEI;
            pushData.type = PushBean.TYPE_MESSAGE;
            if(!TextUtils.isEmpty(content)) {
                pushData.extra = content;
                PushRouter.onPushReceived(context, pushData);
            }

        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("action.updateUI");
            intent.putExtra("log", "Receive push pass message, exception:" + e.getMessage());
            Logger.log("HUAWEI PUSHERCEIVER Receive push pass message, exception:" + e.getMessage());
            dispatchToListeners(intent);
        }

        // Reports the message as handled whether or not decoding and routing succeeded.
        return true;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        String msg = extras.getString("pushMsg");
        intent.putExtra("log", "Received event,notifyId:" + 0 + " msg:" + msg);
        dispatchToListeners(intent);
        // The parent handler runs before the opened notification is cancelled.
        super.onEvent(context, event, extras);
        Logger.log("HUAWEI PUSHERCEIVER Received event,notifyId:" + 0 + " msg:" + msg);
        if (Event.NOTIFICATION_OPENED.equals(event)) {
            // 0 is the default when the extra is missing and means nothing is cancelled.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
                Log.d("HuaweiPushRevicer", "[HUAWEI PUSHERCEIVER] 用户点击打开了通知");

            }
        }

    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Intent intent = new Intent();
        intent.setAction("action.updateUI");
        intent.putExtra("log", "The Push connection status is:" + pushState);
        Logger.log("HUAWEI PUSHERCEIVER The Push connection status is:" + pushState);
        dispatchToListeners(intent);
    }

    private static void dispatchToListeners(Intent intent) {
        // Listeners run on the calling thread while the lock is held, and null entries are
        // skipped.
        synchronized (lock) {
            Iterator<IntentListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                IntentListener listener = iterator.next();
                if (null != listener) {
                    listener.onUpdate(intent);
                }
            }

        }
    }

    /**
     * Callback for the token and log intents built by this receiver.
     */
    public interface IntentListener {
        void onUpdate(Intent intent);
    }
}
