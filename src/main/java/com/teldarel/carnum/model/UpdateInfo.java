package com.teldarel.carnum.model;

/**
 * The latest app version. No code reads a field of it yet.
 */
public class UpdateInfo {
}
