/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMMessage (not served): a text or image message from
 * the signed-in user to a user or group id.
 */
package com.hyphenate.chat;

public class EMMessage {
    public enum ChatType {Chat, GroupChat, ChatRoom}

    private final String from;
    private final String to;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String to, EMMessageBody body) {
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(to, new EMTextMessageBody(content));
    }

    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        return new EMMessage(to, new EMImageMessageBody(path, sendOriginal));
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
