// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: groups the client creates.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.UUID;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval, EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    /**
     * Made locally with a random id; the Hyphenate SDK creates the group on its server.
     */
    public EMGroup createGroup(String groupName, String desc, String[] members, String reason,
                               EMGroupOptions option) throws HyphenateException {
        if (groupName == null || groupName.isEmpty()) {
            throw new HyphenateException("a group needs a name");
        }
        return new EMGroup(UUID.randomUUID().toString());
    }
}
