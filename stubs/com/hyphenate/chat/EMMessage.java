// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: a chat message.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.UUID;

public class EMMessage {
    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final String msgId = UUID.randomUUID().toString();
    private final String from;
    final String to;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    EMCallBack statusCallback;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the current user to a user, group or room. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }

    /** A chat-room text message that arrived from another member. */
    static EMMessage received(String from, String room, String text) {
        EMMessage message = new EMMessage(from, room, new EMTextMessageBody(text));
        message.chatType = ChatType.ChatRoom;
        return message;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }
}
