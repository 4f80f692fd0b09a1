package com.teldarel.carnum.model;

/**
 * The result of sending a move-car request or a topic. No code reads a field of it yet.
 */
public class MoveCarShareInfo {
}
