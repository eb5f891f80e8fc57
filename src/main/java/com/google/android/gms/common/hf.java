package com.google.android.gms.common;

/**
 * Holds two entries, each built from decoded bytes.
 */
final class hf {
  static final q[] a = new q[] {
    new hg(q.a("")),
    new hh(q.a(""))
  };
}
