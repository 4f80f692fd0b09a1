package com.teldarel.carnum.model;

/**
 * The wallet's cash records. No code reads a field of it yet.
 */
public class CashItem {
}
