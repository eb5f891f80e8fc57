/*
 * Holds a static one-element q array containing a single hz instance.
 */
package com.google.android.gms.common;

final class hy {
    static final q[] a = {
        new hz(q.a(""))
    };
}
