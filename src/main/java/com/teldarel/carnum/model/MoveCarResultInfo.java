package com.teldarel.carnum.model;

/**
 * The result of an action that answers nothing the app reads (award, supply, reset, delete record). No code reads a field of it yet.
 */
public class MoveCarResultInfo {
}
