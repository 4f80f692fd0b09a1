package com.teldarel.carnum.model;

import java.util.List;

/**
 * The customer-service agents one can chat with.
 */
public class ServiceInfo {
    public List<UserInfo> kfusers;
}
