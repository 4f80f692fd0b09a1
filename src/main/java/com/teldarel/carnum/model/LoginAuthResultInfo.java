package com.teldarel.carnum.model;

/**
 * The signed-in user after a WeChat login or binding a phone, with the chat sign-in.
 */
public class LoginAuthResultInfo {
    public String uid;
    public String username;
    public String easemobuid;
    public String easemobpwd;
}
