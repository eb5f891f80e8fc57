/*
 * Holds one static two-element q array pairing a jq and a jr, both fr subclasses built from q.a's
 * result.
 */
package com.google.android.gms.common;

final class jp {
    static final q[] a = new q[]{new jq(q.a("")), new jr(q.a(""))};
}
