package com.teldarel.carnum.model;

/**
 * The result of saving the wallet account. No code reads a field of it yet.
 */
public class SupplyInfo {
}
