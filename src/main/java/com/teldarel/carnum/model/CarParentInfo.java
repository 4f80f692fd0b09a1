package com.teldarel.carnum.model;

/**
 * A car brand with its models (the car-brand list). No code reads a field of it yet.
 */
public class CarParentInfo {
}
