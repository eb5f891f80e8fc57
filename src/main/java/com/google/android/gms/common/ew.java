/*
 * Holds a static array of two q values, an ex and an ey.
 */
package com.google.android.gms.common;

final class ew {
  static final q[] a = new q[] { new ex(q.a("")), new ey(q.a("")) };
}
