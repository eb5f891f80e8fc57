/*
 * Holds one shared two-element q array, filled with ei and ej objects built from q.a's bytes.
 */
package com.google.android.gms.common;

final class eh {

    static final q[] a = {

            new ei(q.a("")),
            new ej(q.a(""))

    };
}
