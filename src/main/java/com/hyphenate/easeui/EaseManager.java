/*
 * Lazily created singleton that builds text or image messages and hands them to EMClient's chat
 * manager. Every message is sent as a group chat message.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

public class EaseManager {
    private Context mContext = null;
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile EaseManager mInstance = null;

    public static EaseManager getInstance(){
        if (mInstance == null){
            synchronized (EaseManager.class){
                if (mInstance == null){
                    mInstance = new EaseManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * send a text message to server
     * @param content
     *            -- message text
     * @param toChatUsername
     *            -- receiver
     */
    protected void sendTextMessage(String content,String toChatUsername) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        sendMessage(message);
    }

    public void sendImage(String data,String toChatUsername){
        // data is passed to the SDK as the image source, and the recipient is toChatUsername.
        EMMessage message = EMMessage.createImageSendMessage(data, false, toChatUsername);
        sendMessage(message);
    }

    /**
     * send message to server as a group chat message
     * @param message
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
                return;
        }
        // This also applies to messages from sendTextMessage and sendImage, so toChatUsername is
        // always used as a group id.
        message.setChatType(EMMessage.ChatType.GroupChat);
        //send message
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
