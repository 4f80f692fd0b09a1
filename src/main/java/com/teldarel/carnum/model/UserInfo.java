package com.teldarel.carnum.model;

/**
 * A user's profile as the backend sends it; also a row of user lists.
 */
public class UserInfo {
    public String uid;
    public String nickname;
    public String face;
    public String signature;
    public String gender;
    public String role_id;
    public String phone;
    /** Wallet balance. */
    public String extcredits8;
    /** Wallet account name and number. */
    public String company;
    public String companyid;
    public int ishavecar;
    /** "0" while the user has no verified car. */
    public String validate;
    public int follow_count;
    public int fans_count;
    /** Distance from the viewer in metres. */
    public String distance;
}
