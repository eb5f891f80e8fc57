/*
 * Holds a static two-entry q array: a kj, then a kk.
 */
package com.google.android.gms.common;

final class ki {
  static final q[] a = {
   new kj(q.a("")),
   new kk(q.a(""))
  };
}
