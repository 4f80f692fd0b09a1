package com.teldarel.carnum.model;

import java.util.ArrayList;

/**
 * The traffic police shown on the home page.
 */
public class TrafficListInfo {

    private ArrayList<UserInfo> users;

    public ArrayList<UserInfo> getUsers() {
        return users;
    }
}
