// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: the client's options.
package com.hyphenate.chat;

/**
 * Each setter only stores its flag, and EMClient.init ignores the options, whereas the real SDK
 * applies them.
 */
public class EMOptions {
    boolean autoLogin, requireAck, requireDeliveryAck, requireServerAck, sortMessageByServerTime,
            acceptInvitationAlways, autoAcceptGroupInvitation, deleteMessagesAsExitGroup,
            chatroomOwnerLeave;

    public void setAutoLogin(boolean value) { autoLogin = value; }

    public void setRequireAck(boolean value) { requireAck = value; }

    public void setRequireDeliveryAck(boolean value) { requireDeliveryAck = value; }

    public void setRequireServerAck(boolean value) { requireServerAck = value; }

    public void setSortMessageByServerTime(boolean value) { sortMessageByServerTime = value; }

    public void setAcceptInvitationAlways(boolean value) { acceptInvitationAlways = value; }

    public void setAutoAcceptGroupInvitation(boolean value) { autoAcceptGroupInvitation = value; }

    public void setDeleteMessagesAsExitGroup(boolean value) { deleteMessagesAsExitGroup = value; }

    public void allowChatroomOwnerLeave(boolean value) { chatroomOwnerLeave = value; }
}
