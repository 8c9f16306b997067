// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: the messages of one chat, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    final List<EMMessage> messages = new ArrayList<>();

    /** Messages from other members go to the listeners only, so nothing here is ever unread. */
    public void markAllMessagesAsRead() {
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    /** Every message is already in memory, so there is nothing older to load. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<>();
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    void add(EMMessage message) {
        messages.add(message);
    }
}
