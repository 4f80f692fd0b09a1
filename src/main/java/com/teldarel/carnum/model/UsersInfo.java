package com.teldarel.carnum.model;

import java.util.ArrayList;

/**
 * A list of users (fans, follows, likers).
 */
public class UsersInfo {
    public ArrayList<UserInfo> users;
}
