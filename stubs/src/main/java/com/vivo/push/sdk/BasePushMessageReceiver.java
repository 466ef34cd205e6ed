/*
 * Stand-in for Vivo push's BasePushMessageReceiver (com.vivo.push.sdk, not served). Vivo's push
 * service is not rebuilt: what it would hand the app comes as a broadcast with ACTION_RECEIVE, and
 * onReceive turns it into the callback named by EXTRA_TYPE: TYPE_REG_ID (EXTRA_REG_ID) →
 * onReceiveRegId; TYPE_NOTIFICATION_ARRIVED / TYPE_NOTIFICATION_CLICKED (EXTRA_MSG_ID, long;
 * EXTRA_SKIP_CONTENT) → onNotificationMessageArrived / onNotificationMessageClicked.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_REG_ID = "reg_id";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";

    public static final String EXTRA_REG_ID = "reg_id";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_SKIP_CONTENT = "skip_content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_REG_ID.equals(type)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (TYPE_NOTIFICATION_ARRIVED.equals(type) || TYPE_NOTIFICATION_CLICKED.equals(type)) {
            UPSNotificationMessage msg = new UPSNotificationMessage(intent.getLongExtra(EXTRA_MSG_ID, 0L),
                    intent.getStringExtra(EXTRA_SKIP_CONTENT));
            if (TYPE_NOTIFICATION_ARRIVED.equals(type)) {
                onNotificationMessageArrived(context, msg);
            } else {
                onNotificationMessageClicked(context, msg);
            }
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

    /** True when the app shows the notification itself. */
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage msg) {
        return false;
    }
}
