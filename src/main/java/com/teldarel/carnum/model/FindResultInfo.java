package com.teldarel.carnum.model;

/**
 * The result of a find-the-owner pre-order. No code reads a field of it yet.
 */
public class FindResultInfo {
}
