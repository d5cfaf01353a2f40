/*
 * Declares an empty public class with no fields or methods.
 */
package cn.zalvovo.rhino.manager;

public class s {
}
