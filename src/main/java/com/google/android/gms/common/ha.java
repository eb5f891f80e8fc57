/*
 * Holds a static one-element q array containing a single hb instance.
 */
package com.google.android.gms.common;

final class ha {

    static final q[] a = {
            new hb(q.a(""))
    };
}
