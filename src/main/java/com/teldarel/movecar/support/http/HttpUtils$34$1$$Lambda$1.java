/*
 * Holds a login result and a Handler so that the login callback's success step can run later as a
 * Runnable.
 */
package com.teldarel.movecar.support.http;

import android.os.Handler;

import com.teldarel.movecar.model.LoginAuthResultInfo;

/**
 * Runs the deferred success callback of the login request with its result and handler.
 */
final class HttpUtils$34$1$$Lambda$1 implements Runnable {
    private final HttpUtils$34$1 owner;
    private final LoginAuthResultInfo info;
    private final Handler handler;

    /**
     * The constructor is private, so the two static factories are the only way to build one.
     */
    private HttpUtils$34$1$$Lambda$1(HttpUtils$34$1 owner, LoginAuthResultInfo info, Handler handler) {
        this.owner = owner;
        this.info = info;
        this.handler = handler;
    }

    private static Runnable create(HttpUtils$34$1 owner, LoginAuthResultInfo info, Handler handler) {
        return new HttpUtils$34$1$$Lambda$1(owner, info, handler);
    }

    public static Runnable lambdaFactory$(HttpUtils$34$1 owner, LoginAuthResultInfo info, Handler handler) {
        return new HttpUtils$34$1$$Lambda$1(owner, info, handler);
    }

    /**
     * Passes the stored result and handler on to the owner's method. That method runs on whatever
     * thread executes this Runnable.
     */
    @Override
    public void run() {
        owner._lambda$onSuccess$0(info, handler);
    }
}
