/*
 * Holds one static two-element q array, an ht then an hu, which is built once when hs is loaded.
 */
package com.google.android.gms.common;

final class hs {
    static final q[] a = new q[] { new ht(q.a("")), new hu(q.a("")) };
}
