/*
 * Holds a static, one-entry q array whose sole entry is a kb.
 */
package com.google.android.gms.common;

final class ka {
  static final q[] a = {
   new kb(q.a(""))
  };
}
