/*
 * An empty class with no fields, constructors, or methods.
 */
package cn.teldarel.paodingche.support;

public class Base {
}
