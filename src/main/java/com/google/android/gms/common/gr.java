/*
 * Holds a static two-element q array: a gs first, then a gt.
 */
package com.google.android.gms.common;

final class gr {

    static final q[] a = {
            new gs(q.a("")),
            new gt(q.a(""))
    };
}
