/*
 * Extends fr by passing the constructor's bytes up to fr and overriding b to return the bytes that
 * q.a produces.
 */
package com.google.android.gms.common;

final class hb extends fr {

  hb(byte[] initializationVector) {
    super(initializationVector);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
