// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves. A chat service can't be had here and would outgrow its
// callers, so this is a plain stand-in: chat rooms open when first joined, chat-room messages travel
// between members through the stand-in app server (ChatServer), and callbacks arrive on the main thread.
// Nothing logs in to the service, so the client is a guest with a name made once per process.
package com.hyphenate.chat;

import android.content.Context;

import java.util.Locale;
import java.util.Random;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final String guest = String.format(Locale.US, "guest%06d", new Random().nextInt(1000000));

    public static EMClient getInstance() {
        return instance;
    }

    /** The in-process stand-in has no connection to set up and no options that change it. */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public String getCurrentUser() {
        return guest;
    }

    /** No login has been made to the chat service. */
    public boolean isLoggedInBefore() {
        return false;
    }
}
