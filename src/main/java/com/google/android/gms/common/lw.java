/*
 * Holds one static two-element q array: an lx, then an ly, each built from q.a's result.
 */
package com.google.android.gms.common;

final class lw {
  static final q[] a = {new lx(q.a("")), new ly(q.a(""))};
}
