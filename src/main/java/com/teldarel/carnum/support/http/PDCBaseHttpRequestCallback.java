/*
 * Adapts the OkHttp-style library callback to replies wrapped in BaseApiResponse. The parent's own
 * success or failure handling runs first. Then the unwrapped payload goes to onLogicSuccess, or
 * the code and message go to onLogicFailure. Both hooks are empty, so subclasses override only the
 * ones they need.
 */
package com.teldarel.carnum.support.http;

import com.erica.okhttp.BaseHttpRequestCallback;
import com.google.gson.reflect.TypeToken;
import com.teldarel.carnum.model.BaseApiResponse;

public abstract class PDCBaseHttpRequestCallback<T> extends BaseHttpRequestCallback<BaseApiResponse<T>> {

    public PDCBaseHttpRequestCallback(TypeToken<BaseApiResponse<T>> typeToken) {
        super(typeToken);
    }

    @Override
    protected void onSuccess(BaseApiResponse<T> response) {
        super.onSuccess(response);
        onLogicSuccess(response.getData());
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        onLogicFailure(errorCode, errorMsg);
    }

    public void onLogicSuccess(T data) {

    }

    public void onLogicFailure(int code, String msg) {

    }
}
