/*
 * Holds a static two-entry q array: a kd, then a ke.
 */
package com.google.android.gms.common;

final class kc {
  static final q[] a = {
   new kd(q.a("")),
   new ke(q.a(""))
  };
}
