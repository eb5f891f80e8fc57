package com.google.android.gms.common;

/**
 * Holds two entries, each built from decoded bytes.
 */
final class hc {
  static final q[] a = new q[] {
    new hd(q.a("")),
    new he(q.a(""))
  };

}
