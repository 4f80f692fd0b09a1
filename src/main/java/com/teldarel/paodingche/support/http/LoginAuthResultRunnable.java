/*
 * Runnable that carries a login-auth result and a Handler to a HttpUtils$34$1 callback. run hands
 * both values to the callback's _lambda$onSuccess$0 method. The two static factories each build a
 * new instance; the public lambdaFactory$ is the only one other classes can call.
 */
package com.teldarel.paodingche.support.http;

import android.os.Handler;

import com.teldarel.paodingche.model.LoginAuthResultInfo;

final class LoginAuthResultRunnable implements Runnable {
    private final HttpUtils$34$1 callback;
    private final LoginAuthResultInfo info;
    private final Handler handler;

    private LoginAuthResultRunnable(HttpUtils$34$1 callback, LoginAuthResultInfo info, Handler handler) {
        this.callback = callback;
        this.info = info;
        this.handler = handler;
    }

    private static Runnable instance(HttpUtils$34$1 callback, LoginAuthResultInfo info, Handler handler) {
        return new LoginAuthResultRunnable(callback, info, handler);
    }

    public static Runnable lambdaFactory$(HttpUtils$34$1 callback, LoginAuthResultInfo info, Handler handler) {
        return new LoginAuthResultRunnable(callback, info, handler);
    }

    @Override
    public void run() {
        // The callback does the work; this class only holds the three values until the runnable
        // executes.
        this.callback._lambda$onSuccess$0(this.info, this.handler);
    }
}
