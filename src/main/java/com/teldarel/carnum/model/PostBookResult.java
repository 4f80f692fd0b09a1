package com.teldarel.carnum.model;

/**
 * The result of adding or changing a car. No code reads a field of it yet.
 */
public class PostBookResult {
}
