/*
 * Stand-in for Xiaomi MiPush's PushMessageReceiver (com.xiaomi.mipush.sdk, not served). MiPush's
 * service is not rebuilt: what it would hand the app comes as a broadcast, and onReceive turns it
 * into the callback:
 * - ACTION_RECEIVE_MESSAGE with EXTRA_COMMAND (String), EXTRA_COMMAND_ARGUMENTS (ArrayList<String>)
 *   and EXTRA_RESULT_CODE (long, 0 = success): onCommandResult, and for "register" also
 *   onReceiveRegisterResult;
 * - ACTION_RECEIVE_MESSAGE with a message (EXTRA_CONTENT, EXTRA_TITLE, EXTRA_TOPIC, EXTRA_ALIAS,
 *   EXTRA_USER_ACCOUNT as Strings, EXTRA_EXTRA as a Bundle of Strings):
 *   onReceivePassThroughMessage when EXTRA_PASS_THROUGH (int) is 1, else onNotificationMessageClicked
 *   (a notification reaches the app when the user taps it);
 * - ACTION_MESSAGE_ARRIVED with a message: onNotificationMessageArrived;
 * - ACTION_ERROR with EXTRA_PERMISSIONS (String[]): onRequirePermissions; without it, a failed
 *   command as above.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";

    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_COMMAND_ARGUMENTS = "command_arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_PASS_THROUGH = "pass_through";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_USER_ACCOUNT = "user_account";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_ERROR.equals(action) && intent.hasExtra(EXTRA_PERMISSIONS)) {
            onRequirePermissions(context, intent.getStringArrayExtra(EXTRA_PERMISSIONS));
        } else if (intent.hasExtra(EXTRA_COMMAND)) {
            MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS), intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
            onCommandResult(context, command);
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message(intent));
        } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            MiPushMessage message = message(intent);
            if (message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else {
                onNotificationMessageClicked(context, message);
            }
        }
    }

    private static MiPushMessage message(Intent intent) {
        MiPushMessage message = new MiPushMessage();
        message.passThrough = intent.getIntExtra(EXTRA_PASS_THROUGH, 0);
        message.content = intent.getStringExtra(EXTRA_CONTENT);
        message.title = intent.getStringExtra(EXTRA_TITLE);
        message.topic = intent.getStringExtra(EXTRA_TOPIC);
        message.alias = intent.getStringExtra(EXTRA_ALIAS);
        message.userAccount = intent.getStringExtra(EXTRA_USER_ACCOUNT);
        Bundle extra = intent.getBundleExtra(EXTRA_EXTRA);
        if (extra != null) {
            message.extra = new HashMap<>();
            for (String key : extra.keySet()) {
                message.extra.put(key, extra.getString(key));
            }
        }
        return message;
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
