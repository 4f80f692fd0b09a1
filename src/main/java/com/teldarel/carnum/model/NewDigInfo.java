package com.teldarel.carnum.model;

import java.util.ArrayList;

/**
 * The users who liked a topic, for the topic detail header.
 */
public class NewDigInfo {
    public ArrayList<UserInfo> users;
}
