/*
 * Holds a static two-entry q array, built once when bm initializes, with a bn first and a bo
 * second.
 */
package com.google.android.gms.common;

final class bm {
    static final q[] a = {new bn(q.a("")), new bo(q.a(""))};
}
