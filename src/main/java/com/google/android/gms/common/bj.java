/*
 * Holds a static two-entry q array, built once when bj initializes, with a bk first and a bl
 * second.
 */
package com.google.android.gms.common;

final class bj {
    static final q[] a = {new bk(q.a("")), new bl(q.a(""))};
}
