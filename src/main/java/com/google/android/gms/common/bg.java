/*
 * Holds a static two-entry q array, built once when bg initializes, with a bh first and a bi
 * second.
 */
package com.google.android.gms.common;

final class bg {
    static final q[] a = {new bh(q.a("")), new bi(q.a(""))};
}
