/*
 * Holds one static two-element q array: an lr, then an ls, each built from q.a's result.
 */
package com.google.android.gms.common;

final class lq {
  static final q[] a = {new lr(q.a("")), new ls(q.a(""))};
}
