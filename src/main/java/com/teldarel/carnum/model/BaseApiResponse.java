package com.teldarel.carnum.model;

/**
 * The JSON envelope of every backend answer: {@code {"code":0,"msg":"ok","data":<T>}}.
 * A 2xx answer carries code 0 and the data; a logic error is a non-2xx answer whose envelope has
 * code (the status) and msg (the reason), which reaches the callback's failure path instead.
 * Only data is read here.
 */
public class BaseApiResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
