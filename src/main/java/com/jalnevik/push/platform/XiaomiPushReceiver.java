/*
 * Receives Xiaomi push callbacks and turns them into push beans for the push router. Pass-through
 * content becomes a message bean, while arriving and clicked notifications carry title, content
 * and the extra map flattened into a JSON string. Successful register results route the
 * registration id as the token, other command results update instance fields, and a permission
 * request from the SDK launches XiaoMiPermissionActivity.
 */
package com.jalnevik.push.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalnevik.push.PushRouter;
import com.jalnevik.push.biz.PushBean;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XiaomiPushReceiver extends PushMessageReceiver {
    private static final String TAG = "XiaomiPushReceiver";
    /**
     * These fields hold the latest topic, alias, account, accepted time window, id and content
     * seen by this receiver instance.
     */
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;
    private String mReason;
    private String mCommand;
    private long mResultCode = -1;
    private String mMessage;

    /**
     * 透传消息
     * @param context
     * @param message
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is stored; a message with both
        // a topic and an alias updates only mTopic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.d(TAG, "onReceivePassThroughMessage content is " + mMessage);

        PushBean pushBean = new PushBean();
        pushBean.manufacturer =PushPlatform.XIAOMI;
        pushBean.type = PushBean.TYPE_MESSAGE;

        // Empty content is logged but not routed.
        if(!TextUtils.isEmpty(message.getContent())) {
            pushBean.extra = message.getContent();
            PushRouter.onPushReceived(context, pushBean);
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.d(TAG, "onNotificationMessageClicked content is " + message.toString());
        Log.d(TAG, "[" + TAG + "] 用户点击打开了通知");
        PushBean pushBean = new PushBean();
        pushBean.manufacturer =PushPlatform.XIAOMI;
        pushBean.type = PushBean.TYPE_NOTIFY;
        pushBean.title = message.getTitle();
        pushBean.content = message.getContent();
        // Each extra entry becomes a JSON string member, so a map holding order_id 12 gives the
        // text {"order_id":"12"}.
        Map<String, String> map = message.getExtra();
        if(map!=null){
            // A failure while building the JSON leaves extra null; the stack trace is printed and
            // the notification is still routed.
            try {
                JSONObject jsonObj = new JSONObject();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    jsonObj.put(entry.getKey(), entry.getValue());
                }
                pushBean.extra = jsonObj.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Clicks go to the router as opened notifications; the arrival handler below builds the
        // same bean and calls onNotificationArrived instead.
        PushRouter.onNotificationOpened(context, pushBean);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.d(TAG, "onNotificationMessageArrived content is " + message.toString());

        PushBean pushBean = new PushBean();
        pushBean.manufacturer =PushPlatform.XIAOMI;
        pushBean.type = PushBean.TYPE_NOTIFY;
        pushBean.title = message.getTitle();
        pushBean.content = message.getContent();
        Map<String, String> map = message.getExtra();
        if(map!=null){
            try {
                JSONObject jsonObj = new JSONObject();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    jsonObj.put(entry.getKey(), entry.getValue());
                }
                pushBean.extra = jsonObj.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        PushRouter.onNotificationArrived(context, pushBean);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        Log.d(TAG, "onCommandResult command " + command);
        List<String> arguments = message.getCommandArguments();
        // The guards give null for a missing list or too few items: arguments holding one value
        // give cmdArg1 that value and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only result code 0 is treated as success; failed commands change no field.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.d(TAG, "onCommandResult register ID is " + mRegId);
                // onReceiveRegisterResult routes the same successful register, so the router can
                // receive this id from both callbacks.
                PushRouter.onTokenReceived(context, PushPlatform.XIAOMI, mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // The two arguments are stored as the start and end of the accepted time window.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * Handles only the register command, with the same argument guards and success check as
     * onCommandResult.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        Log.d(TAG, "onReceiveRegisterResult command " + command);
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PushRouter.onTokenReceived(context, PushPlatform.XIAOMI, mRegId);
            }
        }

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        Log.e(TAG,"onRequirePermissions is called. need permission"+arrayToString(permissions));
        // The activity is started only when both the device and the app target API 23 or higher,
        // where runtime permission requests exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&context.getApplicationInfo().targetSdkVersion>=Build.VERSION_CODES.M) {
            Intent intent=new Intent();
            intent.putExtra("permissions",permissions);
            // Points the intent at XiaoMiPermissionActivity inside this app's own package.
            intent.setComponent(new ComponentName(context.getPackageName(),
                    XiaoMiPermissionActivity.class.getName()));
            // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK; the other
            // flag keeps the activity out of the recent tasks list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    /**
     * Joins the entries with spaces around them: an array of a and b gives " a b ", and an empty
     * array gives a single space.
     */
    public String arrayToString(String[] array){
        String text=" ";
        for(String s:array){
            text+=s+" ";
        }
        return text;
    }
}
