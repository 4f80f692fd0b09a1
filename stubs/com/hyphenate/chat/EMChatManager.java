/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMChatManager, which cannot be had. There are
 * no stored conversations here, so loading them does nothing.
 */
package com.hyphenate.chat;

/**
 * The chat service's conversations.
 */
public class EMChatManager {

    public void loadAllConversations() {
    }
}
