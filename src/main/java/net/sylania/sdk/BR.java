/*
 * Holds one data-binding id, _all, set to zero.
 */
package net.sylania.sdk;

public class BR {
    public static final int _all = 0;
}
