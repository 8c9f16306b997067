// Stand-in for Hyphenate's chat SDK (com.hyphenate), which no registry serves: what a message carries.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
