/*
 * Holds one static two-element q array: a jk and a jl, each built from q.a's result.
 */
package com.google.android.gms.common;

final class jj {
    static final q[] a = new q[]{new jk(q.a("")), new jl(q.a(""))};
}
