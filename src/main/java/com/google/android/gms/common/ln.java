/*
 * Holds one static two-element q array: an lo, then an lp, each built from q.a's result.
 */
package com.google.android.gms.common;

final class ln {
  static final q[] a = {new lo(q.a("")), new lp(q.a(""))};
}
