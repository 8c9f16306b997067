// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: a chat room.
package com.hyphenate.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMChatRoom {
    private final String id;
    private final String owner;
    final Set<String> members = new LinkedHashSet<>();

    EMChatRoom(String id, String owner) {
        this.id = id;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    /**
     * Made from the id here, unlike the Hyphenate SDK, which returns the room's own name.
     */
    public String getName() {
        return "聊天室" + id;
    }

    public String getDescription() {
        return members.size() + "人在线";
    }

    public String getOwner() {
        return owner;
    }
}
