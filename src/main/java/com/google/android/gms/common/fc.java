/*
 * Holds one shared static array of exactly two q entries, an fd then an fe.
 */
package com.google.android.gms.common;

final class fc {

    static final q[] a = {
            new fd(q.a("")),
            new fe(q.a(""))
    };
}
