/*
 * Holds one shared two-element q array, filled with el and em objects built from q.a's bytes.
 */
package com.google.android.gms.common;

final class ek {

    static final q[] a = {
            new el(q.a("")),
            new em(q.a(""))
    };
}
