/*
 * Wraps one deferred call as a Runnable. It captures an owner, a login result and a Handler, and
 * run passes the last two to the owner's _lambda$onSuccess$0. Both static factories build the same
 * object, because the constructor is private.
 */
package com.teldarel.carnum.support.http;

import android.os.Handler;

import com.teldarel.carnum.model.LoginAuthResultInfo;

import java.lang.invoke.LambdaForm$Hidden;

final  class HttpUtils$34$1$$Lambda$1 implements Runnable {
	private final HttpUtils$34$1 owner;
	private final LoginAuthResultInfo info;
	private final Handler handler;
	private HttpUtils$34$1$$Lambda$1(HttpUtils$34$1 owner, LoginAuthResultInfo info,
			Handler handler) {
		this.owner = owner;
		this.info = info;
		this.handler = handler;
	}
	private static Runnable get$Lambda(HttpUtils$34$1 owner,
			LoginAuthResultInfo info, Handler handler) {
		return new HttpUtils$34$1$$Lambda$1(owner, info,
				handler);
	}

	public static Runnable lambdaFactory$(HttpUtils$34$1 owner,
			LoginAuthResultInfo info, Handler handler) {
		return new HttpUtils$34$1$$Lambda$1(owner, info, handler);
	}

	@Override
	@LambdaForm$Hidden
	public void run() {
		owner._lambda$onSuccess$0(info, handler);
	}
}
