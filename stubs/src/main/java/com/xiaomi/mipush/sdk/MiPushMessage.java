/*
 * Stand-in for Xiaomi MiPush's MiPushMessage (com.xiaomi.mipush.sdk, not served): a pass-through
 * message or a notification, filled by PushMessageReceiver from the intent it gets.
 */
package com.xiaomi.mipush.sdk;

import java.util.Map;

public class MiPushMessage {
    int passThrough;
    String content;
    String title;
    String topic;
    String alias;
    String userAccount;
    Map<String, String> extra;

    /** 1 for a pass-through message, 0 for a notification. */
    public int getPassThrough() {
        return passThrough;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{passThrough=" + passThrough + ", title='" + title + "', content='" + content + "', topic='" + topic + "', alias='" + alias + "', userAccount='"
                + userAccount + "', extra=" + extra + "}";
    }
}
