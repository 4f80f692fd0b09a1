/*
 * Stand-in for the okhttp wrapper library "com.erica.okhttp" (its BaseHttpRequestCallback), which
 * cannot be had. HttpRequest calls every hook on the main looper.
 */
package com.erica.okhttp;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Callback of one request. The body of a 2xx answer is read by Gson as the type of the TypeToken
 * and handed to onSuccess; a non-2xx answer, an unreadable body or no answer at all goes to
 * onFailure. onStart comes first and onFinish last, all on the main looper.
 */
public class BaseHttpRequestCallback<T> {

    final Type type;

    public BaseHttpRequestCallback(TypeToken<T> typeToken) {
        this.type = typeToken.getType();
    }

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    /**
     * @param errorCode the HTTP status of a non-2xx answer, -1 when no answer came, or -2 when a
     *                  2xx answer's body could not be read as the expected type
     * @param msg       the server's "msg" from the JSON body when there is one, else a description
     */
    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
