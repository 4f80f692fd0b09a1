package com.teldarel.carnum.model;

/**
 * The result of a search. No code reads a field of it yet.
 */
public class SerachResultInfo {
}
