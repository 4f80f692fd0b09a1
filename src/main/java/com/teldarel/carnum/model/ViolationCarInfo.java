package com.teldarel.carnum.model;

/**
 * The cars with traffic violations. No code reads a field of it yet.
 */
public class ViolationCarInfo {
}
