/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager, which cannot be had. There are
 * no stored groups here, so loading them does nothing.
 */
package com.hyphenate.chat;

/**
 * The chat service's groups.
 */
public class EMGroupManager {

    public void loadAllGroups() {
    }
}
