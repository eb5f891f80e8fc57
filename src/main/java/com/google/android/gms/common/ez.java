/*
 * Holds a static array of two q values, an fa and an fb.
 */
package com.google.android.gms.common;

final class ez {
  static final q[] a = new q[] { new fa(q.a("")), new fb(q.a("")) };
}
