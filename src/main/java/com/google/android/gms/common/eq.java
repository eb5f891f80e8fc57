/*
 * Holds one shared two-element q array, filled with er and es objects built from q.a's bytes.
 */
package com.google.android.gms.common;

final class eq {

    static final q[] a = {
            new er(q.a("")),
            new es(q.a(""))
    };
}
