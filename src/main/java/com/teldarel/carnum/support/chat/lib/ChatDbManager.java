package com.teldarel.carnum.support.chat.lib;

/**
 * The chat's local database of the signed-in user. closeDB is called before another user signs
 * in; nothing here opens a chat database, so it has nothing to close.
 */
public class ChatDbManager {

    private static ChatDbManager instance;

    public static synchronized ChatDbManager getInstance() {
        if (instance == null) {
            instance = new ChatDbManager();
        }
        return instance;
    }

    public synchronized void closeDB() {
    }
}
