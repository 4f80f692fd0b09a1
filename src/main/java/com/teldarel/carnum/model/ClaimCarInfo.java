package com.teldarel.carnum.model;

/**
 * The car information of a user. No code reads a field of it yet.
 */
public class ClaimCarInfo {
}
