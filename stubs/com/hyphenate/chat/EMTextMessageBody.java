// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: a text message's body.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
