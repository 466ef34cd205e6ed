/*
 * Receives JPush callbacks and forwards them to the push router as push beans. The registration id
 * becomes the token, a custom message's text is sent as extra, and arriving or opened
 * notifications carry title, content and, when present, the extras string. Each callback calls the
 * parent first, then logs, then builds and routes its bean.
 */
package com.jalnevik.push.platform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jalnevik.push.PushRouter;
import com.jalnevik.push.biz.PushBean;

public class JpushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String registrationId) {
        // The parent's handling runs before the id is logged and routed.
        super.onRegister(context, registrationId);
        Log.d("JpushReceiver", "[JpushReceiver] 接收Registration Id : " + registrationId);

        // The registration id is this platform's push token.
        PushRouter.onTokenReceived(context,PushPlatform.JIGUANG,registrationId);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d("JpushReceiver", "[JpushReceiver] 接收到推送下来的自定义消息: " + customMessage.toString());

        //用此字段获取透传内容
        PushBean pushBean = new PushBean();
        pushBean.manufacturer =PushPlatform.JIGUANG;
        pushBean.type = PushBean.TYPE_NOTIFY;

        // An empty message builds a bean but is never routed.
        if(!TextUtils.isEmpty(customMessage.message)) {
            pushBean.extra = customMessage.message;
            PushRouter.onPushReceived(context, pushBean);
        }

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Arrival and opening build identical beans and differ only in the router method they
        // call.
        super.onNotifyMessageArrived(context, message);
        Log.d("JpushReceiver", "[JpushReceiver] 接收到推送下来的通知的内容: " + message.toString());
        //用此字段获取通知内容
        PushBean pushBean = new PushBean();
        pushBean.manufacturer =PushPlatform.JIGUANG;
        pushBean.type = PushBean.TYPE_NOTIFY;
        pushBean.title = message.notificationTitle;
        pushBean.content = message.notificationContent;

        // Empty extras leave extra null, but the notification is still routed.
        if(!TextUtils.isEmpty(message.notificationExtras)) {
            pushBean.extra = message.notificationExtras;
        }
        PushRouter.onNotificationArrived(context, pushBean);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Log.d("JpushReceiver", "[JpushReceiver] 用户点击打开了通知");

        //用此字段获取通知内容
        PushBean pushBean = new PushBean();
        pushBean.manufacturer = PushPlatform.JIGUANG;
        pushBean.type = PushBean.TYPE_NOTIFY;
        pushBean.title = message.notificationTitle;
        pushBean.content = message.notificationContent;

        if(!TextUtils.isEmpty(message.notificationExtras)) {
            pushBean.extra = message.notificationExtras;
        }
        // Same bean shape as on arrival, but routed as an opened notification.
        PushRouter.onNotificationOpened(context, pushBean);
    }
}
