/*
 * A callback pair for API calls: one method receives the untyped result, and the other receives
 * the failure response.
 */
package cn.teldarel.paodingche.api;

import cn.teldarel.paodingche.bean.BaseResponse;

public interface ApiCompleteListener {
    // 成功完成回调
    void onComplected(Object obj);

    // 错误回调
    void onFailed(BaseResponse response);
}
