/*
 * Declares an empty class that has no fields or methods.
 */
package cn.zalvovo.rhino.home.database;

public class OrderEntity {
}
