/*
 * Holds a static one-element q array containing a single gq instance.
 */
package com.google.android.gms.common;

final class gp {

    static final q[] a = {
            new gq(q.a(""))
    };
}
