package com.teldarel.carnum.model;

/**
 * The hot labels of move-car friends. No code reads a field of it yet.
 */
public class FriendInfo {
}
