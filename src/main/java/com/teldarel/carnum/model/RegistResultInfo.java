package com.teldarel.carnum.model;

/**
 * The result of asking for an SMS code. No code reads a field of it yet.
 */
public class RegistResultInfo {
}
