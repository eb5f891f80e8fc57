/*
 * Holds a static two-element q array, with the je instance first and the jf instance second.
 */
package com.google.android.gms.common;

final class jd {

    static final q[] a = new q[]{
            new je(q.a("")),
            new jf(q.a(""))
    };
}
