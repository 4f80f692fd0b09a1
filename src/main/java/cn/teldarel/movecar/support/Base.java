/*
 * Empty class with no fields or methods.
 */
package cn.teldarel.movecar.support;

public class Base {
}
