/*
 * Passes its byte array to fr and overrides b to return the result of q.a.
 */
package com.google.android.gms.common;

final class ev extends fr {
  ev(byte[] source) {
    super(source);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
