// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: sending and the listeners of arriving messages. A sent
// message is kept in its chat's conversation, posted to the stand-in chat server (ChatServer) and reported sent once the server
// has taken it.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        getConversation(message.to, null, true).add(message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    error = ChatServer.post(message.to, message.getFrom(),
                            ((EMTextMessageBody) message.getBody()).getMessage()) ? null : "not taken";
                } catch (IOException | JSONException e) {
                    error = e.toString();
                }
                final String failure = error;
                // the service answers later, so the status callback set after sendMessage is the one told
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (message.statusCallback == null) {
                            return;
                        }
                        if (failure == null) {
                            message.statusCallback.onSuccess();
                        } else {
                            message.statusCallback.onError(1, failure);
                        }
                    }
                });
            }
        }).start();
    }

    /** Hands messages that arrived to the listeners, on the thread that received them, as the service does. */
    void received(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
