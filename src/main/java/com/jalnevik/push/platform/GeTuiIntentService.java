/*
 * Receives GeTui SDK callbacks and turns them into push events for the shared push router. The
 * client id becomes the platform token, a transmitted payload becomes a message bean carrying the
 * raw text in extra, and an arriving notification becomes a notify bean with title and content.
 * Clicks, online state and command results are logged or ignored and go nowhere else.
 */
package com.jalnevik.push.platform;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jalnevik.common.util.Logger;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jalnevik.push.PushRouter;
import com.jalnevik.push.biz.PushBean;

public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        //应用从服务器接收到clientId时调用
        Logger.log("GeTui PushIntentService onReceiveClientId -> clientid = " + clientId);
        // The client id serves as this platform's push token.
        PushRouter.onTokenReceived(context,PushPlatform.GETUI,clientId);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid){
        Log.d("GeTui Push Service","onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // These ids are read for logging only.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Log.d("GeTui Push Service","onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A null payload is only logged; no bean reaches the router.
        if (payload == null) {
            Log.e("GeTui Push Service","receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GeTui Push Service","receiver payload = " + data);
            PushBean pushBean = new PushBean();
            pushBean.manufacturer =PushPlatform.GETUI;
            pushBean.type = PushBean.TYPE_MESSAGE;
            // An empty payload builds a bean but never routes it; only non-empty text is sent, as
            // the message body in extra.
            if(!TextUtils.isEmpty(data)) {
                pushBean.extra = data;
                PushRouter.onPushReceived(context, pushBean);
            }

        }
        Log.d("GeTui Push Service","----------------------------------------------------------------------------------------------");


    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Logger.log("GeTui PushIntentService onNotificationMessageArrived -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
        //用户在通知栏展示时调用
        PushBean pushBean = new PushBean();
        pushBean.manufacturer =PushPlatform.GETUI;
        pushBean.type = PushBean.TYPE_NOTIFY;
        pushBean.title = msg.getTitle();
        pushBean.content =msg.getContent();
        // No extra is set here, so the router sees only title and content.
        PushRouter.onNotificationArrived(context, pushBean);
    }

    /**
     * Clicks are only logged and are not routed, unlike in the JPush and Xiaomi receivers.
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        //用户打开通知，进行消息展示时调用
        Logger.log("GeTui PushIntentService onNotificationMessageClicked -> " + "appid = " + msg.getAppid()
                + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    /**
     * Left empty, so online state changes have no effect.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        //SDK未启动之前的在线状态不会调用到该接口
    }

    /**
     * Command results are ignored.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        //用户获取发送状态的回调
    }
}
