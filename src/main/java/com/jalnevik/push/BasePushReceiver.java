package com.jalnevik.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.jalnevik.push.biz.PushBean;
import com.jalnevik.push.platform.PushPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's push receiver extends this and is declared in the manifest with PushRouter.ACTION.
 * onReceive turns what PushRouter sends into the hooks below. A pass-through message is business
 * data in PushBiz's form {"type": ..., "data": ...}: processBiz gets its type and the whole message
 * text, the same shape the WebSocket messages have, and is not called when the message has no type.
 */
public abstract class BasePushReceiver extends BroadcastReceiver {
    private static final String TAG = "BasePushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PushRouter.ACTION.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(PushRouter.EXTRA_KIND);
        if (PushRouter.KIND_TOKEN.equals(kind)) {
            onRegister(context, intent.getStringExtra(PushRouter.EXTRA_PLATFORM),
                    intent.getStringExtra(PushRouter.EXTRA_TOKEN));
            return;
        }
        PushBean bean = (PushBean) intent.getSerializableExtra(PushRouter.EXTRA_BEAN);
        if (bean == null) {
            return;
        }
        if (PushRouter.KIND_MESSAGE.equals(kind)) {
            onMessage(context, bean);
        } else if (PushRouter.KIND_ARRIVED.equals(kind)) {
            onNotificationArrived(context, bean);
        } else if (PushRouter.KIND_OPENED.equals(kind)) {
            onNotificationClicked(context, bean);
        }
    }

    private void onMessage(Context context, PushBean bean) {
        String type = null;
        if (!TextUtils.isEmpty(bean.extra)) {
            try {
                type = new JSONObject(bean.extra).optString("type");
            } catch (JSONException e) {
                Log.w(TAG, "not a business message: " + bean.extra);
            }
        }
        if (!TextUtils.isEmpty(type)) {
            processBiz(context, bean.manufacturer, type, bean.extra);
        }
    }

    /**
     * A business message: pushType is one of PushBiz's codes, content the whole message text.
     */
    protected void processBiz(Context context, PushPlatform platForm, String pushType, String content) {
        Log.d(TAG, "processBiz " + platForm + " type=" + pushType);
    }

    protected abstract void onNotificationArrived(Context context, PushBean pushBean);

    /** A notification the user opened. */
    protected abstract void onNotificationClicked(Context context, PushBean pushBean);

    /** manufacturer is the PushPlatform's name, e.g. "JIGUANG". */
    protected abstract void onRegister(Context context, String manufacturer, String registerId);
}
