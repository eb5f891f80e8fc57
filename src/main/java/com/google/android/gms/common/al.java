/*
 * Holds a static array of two q instances, one am and one an.
 */
package com.google.android.gms.common;

final class al {
    static final q[] a = {new am(q.a("")),
            new an(q.a(""))};
}
