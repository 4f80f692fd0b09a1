package com.teldarel.carnum.support.chat.lib;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the chat's local database of the signed-in user. closeDB closes it before another user
 * signs in, so that user's chat data is opened afresh.
 */
public class ChatDbManager {

    private static ChatDbManager instance;

    private SQLiteOpenHelper dbHelper;

    public static synchronized ChatDbManager getInstance() {
        if (instance == null) {
            instance = new ChatDbManager();
        }
        return instance;
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }
}
