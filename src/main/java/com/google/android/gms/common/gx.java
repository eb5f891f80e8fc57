/*
 * Holds a static two-element q array: a gy first, then a gz.
 */
package com.google.android.gms.common;

final class gx {

    static final q[] a = {
            new gy(q.a("")),
            new gz(q.a(""))
    };
}
