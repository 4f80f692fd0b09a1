package com.teldarel.carnum.model;

/**
 * The violations of one car. No code reads a field of it yet.
 */
public class ViolationDetailInfo {
}
