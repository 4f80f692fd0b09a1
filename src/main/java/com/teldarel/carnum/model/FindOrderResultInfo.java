package com.teldarel.carnum.model;

/**
 * The result of placing a find-the-owner order. No code reads a field of it yet.
 */
public class FindOrderResultInfo {
}
