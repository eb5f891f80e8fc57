/*
 * Passes its byte array up to the fr constructor and overrides b to return the result of q.a on a
 * fixed literal rather than the bytes it was given.
 */
package com.google.android.gms.common;

final class ju extends fr {
  ju(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
