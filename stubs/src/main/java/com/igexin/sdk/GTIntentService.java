/*
 * Stand-in for GeTui's GTIntentService (com.igexin.sdk, not served). GeTui's push service is not
 * rebuilt: what it would hand the app comes as an intent started at the app's subclass, and
 * onStartCommand turns it into the callback, by action:
 * ACTION_CLIENT_ID (EXTRA_CLIENT_ID) → onReceiveClientId; ACTION_SERVICE_PID (EXTRA_PID, int) →
 * onReceiveServicePid; ACTION_MESSAGE_DATA (EXTRA_PAYLOAD, byte[], and the ids below) →
 * onReceiveMessageData; ACTION_NOTIFICATION_ARRIVED / ACTION_NOTIFICATION_CLICKED (EXTRA_TITLE,
 * EXTRA_CONTENT and the ids) → onNotificationMessageArrived / onNotificationMessageClicked;
 * ACTION_ONLINE_STATE (EXTRA_ONLINE, boolean) → onReceiveOnlineState; ACTION_COMMAND_RESULT
 * (EXTRA_COMMAND, int) → onReceiveCommandResult.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Callbacks run inside onStartCommand on the main thread, and each start is stopped once it is
 * handled; data comes only from the starting intent, not from a GeTui connection as in the real
 * SDK.
 */
public abstract class GTIntentService extends Service {
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_SERVICE_PID = "com.igexin.sdk.action.SERVICE_PID";
    public static final String ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.igexin.sdk.action.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.igexin.sdk.action.NOTIFICATION_CLICKED";
    public static final String ACTION_ONLINE_STATE = "com.igexin.sdk.action.ONLINE_STATE";
    public static final String ACTION_COMMAND_RESULT = "com.igexin.sdk.action.COMMAND_RESULT";

    public static final String EXTRA_APPID = "appid";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PKG_NAME = "pkgname";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_ONLINE = "online";
    public static final String EXTRA_COMMAND = "command";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            dispatch(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Context context, Intent intent) {
        String action = intent.getAction();
        String appid = intent.getStringExtra(EXTRA_APPID);
        String taskId = intent.getStringExtra(EXTRA_TASK_ID);
        String messageId = intent.getStringExtra(EXTRA_MESSAGE_ID);
        String pkgName = intent.getStringExtra(EXTRA_PKG_NAME);
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (ACTION_CLIENT_ID.equals(action)) {
            onReceiveClientId(context, clientId);
        } else if (ACTION_SERVICE_PID.equals(action)) {
            // A missing extra gives 0 here, and null or false in the branches below, where the
            // real SDK reports values it received.
            onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
        } else if (ACTION_MESSAGE_DATA.equals(action)) {
            onReceiveMessageData(context, new GTTransmitMessage(appid, taskId, messageId, pkgName, clientId,
                    intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action) || ACTION_NOTIFICATION_CLICKED.equals(action)) {
            GTNotificationMessage msg = new GTNotificationMessage(appid, taskId, messageId, pkgName, clientId,
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT));
            if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
                onNotificationMessageArrived(context, msg);
            } else {
                onNotificationMessageClicked(context, msg);
            }
        } else if (ACTION_ONLINE_STATE.equals(action)) {
            onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
        } else if (ACTION_COMMAND_RESULT.equals(action)) {
            onReceiveCommandResult(context, new GTCmdMessage(intent.getIntExtra(EXTRA_COMMAND, 0), clientId));
        }
    }

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
