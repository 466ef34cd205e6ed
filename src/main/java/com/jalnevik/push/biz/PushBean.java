/*
 * Serializable carrier for one push event, filled in by the platform receivers before it is handed
 * to the push router.
 */
package com.jalnevik.push.biz;

import com.jalnevik.push.platform.PushPlatform;

import java.io.Serializable;

/**
 * 推送信息
 */

public class PushBean implements Serializable{
   public PushPlatform manufacturer;
   public int type;
   public String title;
   public String content;
   public String action;
   public String extra;
   public String notify_id; //推送唯一标识
   public String msg_id; //推送消息唯一标识

    //系统推送
   public static final int TYPE_NOTIFY = 0;

    //自定义消息/透传
   public static final int TYPE_MESSAGE = 1;

    @Override
    public String toString() {
        // Calls manufacturer.toString directly, so manufacturer must be set; notify_id and msg_id
        // are left out of the text.
        return "manufacturer={" + manufacturer.toString()+"},type={" + type+"},title={"
                +title+"},content={"+content+"},action={"+action+"},extra={"+extra+"}";
    }
}
