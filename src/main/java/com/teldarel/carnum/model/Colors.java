package com.teldarel.carnum.model;

/**
 * The car colours to choose from. No code reads a field of it yet.
 */
public class Colors {
}
