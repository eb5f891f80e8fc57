/*
 * Holds a static two-element q array: a gv first, then a gw.
 */
package com.google.android.gms.common;

final class gu {

    static final q[] a = {
            new gv(q.a("")),
            new gw(q.a(""))
    };
}
