/*
 * Holds a static two-element q array; final fixes the reference, but callers can still replace
 * elements.
 */
package com.google.android.gms.common;

final class iv {
    static final q[] a = new q[]{new iw(q.a("")), new ix(q.a(""))};
}
