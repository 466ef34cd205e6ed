/*
 * Stand-in for the Hyphenate (Easemob) IM SDK's EMChatManager (not served): a sent message is kept
 * in the conversation of its recipient (user or group id), in memory.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    /** The conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).append(message);
    }

    /** The conversation with this user or group id; an empty one is started if there is none. */
    public synchronized EMConversation getConversation(String id) {
        EMConversation c = conversations.get(id);
        if (c == null) {
            c = new EMConversation();
            conversations.put(id, c);
        }
        return c;
    }
}
