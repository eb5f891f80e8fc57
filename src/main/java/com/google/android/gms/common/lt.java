/*
 * Holds one static two-element q array: an lu, then an lv, each built from q.a's result.
 */
package com.google.android.gms.common;

final class lt {
  static final q[] a = {new lu(q.a("")), new lv(q.a(""))};
}
