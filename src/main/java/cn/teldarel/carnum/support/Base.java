/*
 * Declares no fields or methods, so instances carry no state or behavior.
 */
package cn.teldarel.carnum.support;

public class Base {
}
