/*
 * Holds a static two-entry q array, built once when bv initializes, pairing a bw first with a bx
 * second.
 */
package com.google.android.gms.common;

final class bv {
    static final q[] a = {new bw(q.a("")), new bx(q.a(""))};
}
