/*
 * Receives vivo push callbacks and only logs them: the registration id, and clicked and arrived
 * notifications with their skip content. Nothing is passed to the push router.
 */
package com.jalnevik.push.platform;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.BasePushMessageReceiver;

public class VivoPushReceiver extends BasePushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The id is logged but not handed to the router as a token.
        Log.d("VivoPushReceiver", "onReceiveRegId regId = " + regId);
    }
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = msg.getSkipContent();
        Log.d("VivoPushReceiver", "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString);
    }
    @Override
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage msg) {
        // Skip content is read for the log line only.
        String customContentString = msg.getSkipContent();
        Log.d("VivoPushReceiver", "通知到达msgId " + msg.getMsgId() + " ;customContent=" + customContentString);
        return true; //如果需要使APP自己处理通知的话，返回true；否则返回false
    }

}
