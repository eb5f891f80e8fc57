/*
 * Holds a static array of two q instances, one hw and one hx.
 */
package com.google.android.gms.common;

final class hv {
    static final q[] a = {
        new hw(q.a("")),
        new hx(q.a(""))
    };
}
