/*
 * Holds one shared two-element q array, filled with eo and ep objects built from q.a's bytes.
 */
package com.google.android.gms.common;

final class en {

    static final q[] a = {
            new eo(q.a("")),
            new ep(q.a(""))
    };
}
