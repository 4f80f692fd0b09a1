/*
 * Callback with two outcomes: success data as a plain Object, failure as a BaseResponse.
 */
package cn.teldarel.carnum.api;

import cn.teldarel.carnum.bean.BaseResponse;

public interface ApiCompleteListener {
  void onComplected(Object data);
  void onFailed(BaseResponse response);
}
