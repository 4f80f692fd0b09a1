package com.teldarel.carnum.support.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.teldarel.carnum.support.helper.PdcSpHelper;

/**
 * The app's side of the chat service: which user is signed in to chat, and signing out.
 */
public class ChatHelper {

    /** Settings key of the user name signed in to chat. */
    private static final String KEY_CURRENT_USER = "chat_current_user";

    private static ChatHelper instance;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void setCurrentUserName(String username) {
        PdcSpHelper.putString(KEY_CURRENT_USER, username);
    }

    /**
     * Signs out of the chat service and forgets the chat user.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        PdcSpHelper.putString(KEY_CURRENT_USER, null);
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
