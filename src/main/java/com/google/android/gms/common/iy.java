/*
 * Holds a one-element static q array containing a single iz instance.
 */
package com.google.android.gms.common;

final class iy {

    static final q[] a = new q[]{
            new iz(q.a(""))
    };
}
