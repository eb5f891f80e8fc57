/*
 * Holds one shared two-element q array, built from ef and eg objects, each given q.a's bytes.
 */
package com.google.android.gms.common;

final class ee {

    static final q[] a = {
            new ef(q.a("")),
            new eg(q.a(""))
    };
}
