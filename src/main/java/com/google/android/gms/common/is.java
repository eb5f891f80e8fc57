/*
 * Holds a static two-element q array, built once when the class initializes.
 */
package com.google.android.gms.common;

final class is {
    static final q[] a = new q[]{new it(q.a("")), new iu(q.a(""))};
}
