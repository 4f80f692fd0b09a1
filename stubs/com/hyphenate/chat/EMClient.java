/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMClient, which cannot be had. There is no chat
 * service here: sign-in and sign-out answer success at once, on the calling thread, so the app's
 * own code after them runs on.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Entry point of the chat service: sign-in, sign-out and its group and chat managers.
 */
public class EMClient {

    private static EMClient instance;

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        callback.onSuccess();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        callback.onSuccess();
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
