package com.teldarel.carnum.model;

/**
 * The signed-in user after a phone login or a registration.
 */
public class LoginResultInfo {
    public String uid;
    public String username;
    public String access_token;
    public String phone;
}
