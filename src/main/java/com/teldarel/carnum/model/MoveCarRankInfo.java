package com.teldarel.carnum.model;

/**
 * The move-car ranking. No code reads a field of it yet.
 */
public class MoveCarRankInfo {
}
