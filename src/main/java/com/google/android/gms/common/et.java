/*
 * Holds one shared two-element q array, filled with eu and ev objects built from q.a's bytes.
 */
package com.google.android.gms.common;

final class et {

    static final q[] a = {
            new eu(q.a("")),
            new ev(q.a(""))
    };
}
