/*
 * Holds a static two-element q array, with the jb instance first and the jc instance second.
 */
package com.google.android.gms.common;

final class ja {

    static final q[] a = new q[]{
            new jb(q.a("")),
            new jc(q.a(""))
    };
}
