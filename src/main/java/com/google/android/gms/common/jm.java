/*
 * Holds one static two-element q array: a jn and a jo, each built from q.a's result.
 */
package com.google.android.gms.common;

final class jm {
    static final q[] a = new q[]{new jn(q.a("")), new jo(q.a(""))};
}
