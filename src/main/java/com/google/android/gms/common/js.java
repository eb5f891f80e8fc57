/*
 * Holds one static two-element q array: a jt and a ju, each built from q.a's result.
 */
package com.google.android.gms.common;

final class js {
    static final q[] a = new q[]{new jt(q.a("")), new ju(q.a(""))};
}
