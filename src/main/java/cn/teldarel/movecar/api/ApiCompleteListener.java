/*
 * Callback for the end of an API call: success receives an untyped result, failure receives the
 * response.
 */
package cn.teldarel.movecar.api;

import cn.teldarel.movecar.bean.BaseResponse;

public interface ApiCompleteListener {
    void onComplected(Object obj);

    void onFailed(BaseResponse baseResponse);
}
