package com.jalnevik.push;

import android.content.Context;
import android.content.Intent;

import com.jalnevik.push.biz.PushBean;
import com.jalnevik.push.platform.PushPlatform;

/**
 * Hands what the vendor receivers get to the app's BasePushReceiver. The push package does not name
 * the app's receiver: each call becomes a broadcast to this app's package with ACTION, and the app's
 * manifest gives its receiver an intent-filter with that action.
 */
public final class PushRouter {
    public static final String ACTION = "com.jalnevik.push.action.ROUTE";

    static final String EXTRA_KIND = "kind";
    static final String EXTRA_PLATFORM = "platform";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_BEAN = "bean";

    static final String KIND_TOKEN = "token";
    static final String KIND_MESSAGE = "message";
    static final String KIND_ARRIVED = "arrived";
    static final String KIND_OPENED = "opened";

    private PushRouter() {
    }

    /** A platform's registration id, client id or token. */
    public static void onTokenReceived(Context context, PushPlatform platform, String token) {
        Intent intent = route(context, KIND_TOKEN);
        intent.putExtra(EXTRA_PLATFORM, platform.toString());
        intent.putExtra(EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }

    /** A pass-through (custom) message; its body is in bean.extra. */
    public static void onPushReceived(Context context, PushBean bean) {
        send(context, KIND_MESSAGE, bean);
    }

    public static void onNotificationArrived(Context context, PushBean bean) {
        send(context, KIND_ARRIVED, bean);
    }

    public static void onNotificationOpened(Context context, PushBean bean) {
        send(context, KIND_OPENED, bean);
    }

    private static void send(Context context, String kind, PushBean bean) {
        Intent intent = route(context, kind);
        intent.putExtra(EXTRA_BEAN, bean);
        context.sendBroadcast(intent);
    }

    private static Intent route(Context context, String kind) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        return intent;
    }
}
