/*
 * Holds a static two-entry q array, built once when by initializes, with a bz first and a ca
 * second.
 */
package com.google.android.gms.common;

final class by {
    static final q[] a = {new bz(q.a("")), new ca(q.a(""))};
}
