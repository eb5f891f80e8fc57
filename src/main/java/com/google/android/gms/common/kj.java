/*
 * Passes its constructor bytes up to fr; b() returns q.a's result.
 */
package com.google.android.gms.common;

final class kj extends fr {
  kj(byte[] initialBytes) {
    super(initialBytes);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
