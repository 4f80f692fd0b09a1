package cn.teldarel.carnum.bean;

/**
 * The response an {@link cn.teldarel.carnum.api.ApiCompleteListener} gets when a call fails.
 */
public class BaseResponse {
}
