/*
 * Holds one static q array with an ma and an mb, each built from q.a's bytes.
 */
package com.google.android.gms.common;

final class lz {
  static final q[] a = {
    new ma(q.a("")),
    new mb(q.a(""))
  };
}
