// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: a group.
package com.hyphenate.chat;

public class EMGroup {
    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
