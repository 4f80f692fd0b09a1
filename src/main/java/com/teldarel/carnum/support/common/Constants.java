package com.teldarel.carnum.support.common;

/**
 * The app's fixed values: the key and secret it sends to the backend as "app_key" and "app_secret".
 */
public class Constants {

    public static final String KEY = "carnum_android";

    public static final String SECRECT = "carnum_android_secret";
}
