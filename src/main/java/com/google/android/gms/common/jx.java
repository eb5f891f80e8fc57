/*
 * Exposes a static two-element q array, built once at class initialization: a jy first, then a jz,
 * each created from q.a on a literal.
 */
package com.google.android.gms.common;

final class jx {
  static final q[] a = new q[] {
      new jy(q.a("")),
      new jz(q.a(""))
  };
}
