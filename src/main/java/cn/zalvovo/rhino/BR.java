/*
 * Gives each bindable variable name an int id, used by setVariable.
 */
package cn.zalvovo.rhino;

public class BR {
    public static final int _all = 0;

    public static final int actionTitle = 1;

    public static final int fragment = 2;
}
