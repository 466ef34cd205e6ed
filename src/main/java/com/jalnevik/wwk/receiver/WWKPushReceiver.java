/*
 * Push receiver that turns incoming push messages into EventBus events and handles notification
 * clicks and registration ids. processBiz maps the push type string to an Event type and posts the
 * raw content on the default bus. onNotificationClicked opens the intent_uri carried in a Xiaomi
 * notification's extra. onRegister forwards every platform's id to PushHandler.
 */
package com.jalnevik.wwk.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.jalnevik.common.Event;
import cn.jalnevik.common.Util;
import cn.jalnevik.common.ui.Cfg;
import cn.jalnevik.common.util.Logger;

import com.jalnevik.push.BasePushReceiver;
import com.jalnevik.push.biz.PushBean;
import com.jalnevik.push.platform.PushPlatform;
import com.jalnevik.wwk.api.Const;
import com.jalnevik.wwk.api.bean.JpushData;
import com.jalnevik.wwk.util.PushHandler;

import org.greenrobot.eventbus.EventBus;

public class WWKPushReceiver extends BasePushReceiver {
  @Override
  protected void processBiz(Context context, PushPlatform platForm, String pushType, String content) {
    // The base implementation runs before any event is posted here.
    super.processBiz(context, platForm, pushType, content);

    Logger.log("WWKPushReceiver processBiz:type=" + pushType + "|data=" + content);

    // An Event is built for every message but posted only when the type matches a case below;
    // other types are logged and dropped.
    Event event = new Event();

    switch (pushType) {
      case "200001":
        event.event_type = Event.WS_TYPE_ACCEPT_ORDER;
        event.event_data = content;
        EventBus.getDefault().post(event);
        break;
      // These six types share one event type, and each passes the content on unchanged.
      case "200002":
      case "200003":
      case "200004":
      case "200005":
      case "200006":
      case "200008":
        event.event_type = 54;
        event.event_data = content;
        EventBus.getDefault().post(event);
        break;
      case "100001":
        event.event_type = Event.WS_TYPE_RUNNER_UPDATE;
        event.event_data = content;
        EventBus.getDefault().post(event);
        break;
      default:
        break;
    }
  }

  @Override protected void onNotificationArrived(Context context, PushBean pushBean) {
  }

  // Xiaomi notifications carry a JSON extra whose intent_uri is opened on click
  @Override protected void onNotificationClicked(Context context, PushBean pushBean) {
    if (PushPlatform.XIAOMI.equals(pushBean.manufacturer)) {
      if (pushBean.extra != null && pushBean.extra.length() > 0) {
        String jpushJson = pushBean.extra;
        JpushData jpushData = Util.fromJson(jpushJson, JpushData.class);
        // A null parse result or an empty intent_uri means the click does nothing.
        if (jpushData != null) {
          if (!TextUtils.isEmpty(jpushData.getIntent_uri())) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(jpushData.getIntent_uri());
            intent.setData(uri);
            // The flag lets startActivity work when the context is not an activity, as Android
            // requires.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
          }
        }
      }
    }
  }

  @Override protected void onRegister(Context context, String manufacturer, String registerId) {
    // Only the JIGUANG id is kept in Cfg and in Const.REGISTRATION_ID, which Api sends as
    // registration_id. Every platform's id is still passed to PushHandler.
    if (PushPlatform.JIGUANG.toString().equalsIgnoreCase(manufacturer)) {
      Cfg.set("push_id", registerId);
      Const.REGISTRATION_ID = registerId;

      PushHandler.register(manufacturer, registerId);
    } else {
      PushHandler.register(manufacturer, registerId);
    }
  }
}
