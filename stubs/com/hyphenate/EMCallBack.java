/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack, which cannot be had.
 */
package com.hyphenate;

/**
 * Outcome of a chat-service call such as sign-in or sign-out.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
