package com.teldarel.carnum.model;

/**
 * The result of a find-the-owner pre-order: the order to place.
 */
public class FindResultInfo {
    public String orderid;
}
