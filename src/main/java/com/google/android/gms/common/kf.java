/*
 * Holds a static two-entry q array: a kg, then a kh.
 */
package com.google.android.gms.common;

final class kf {
  static final q[] a = {
   new kg(q.a("")),
   new kh(q.a(""))
  };
}
