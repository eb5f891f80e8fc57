/*
 * Exposes a static one-element q array, built once at class initialization, holding a jw created
 * from q.a on a literal.
 */
package com.google.android.gms.common;

final class jv {
  static final q[] a = new q[] {
      new jw(q.a(""))
  };
}
