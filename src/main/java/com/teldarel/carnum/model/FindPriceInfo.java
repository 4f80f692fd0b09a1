package com.teldarel.carnum.model;

/**
 * The price of a find-the-owner order. No code reads a field of it yet.
 */
public class FindPriceInfo {
}
