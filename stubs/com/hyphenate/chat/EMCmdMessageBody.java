// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: a command message's body.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
