/*
 * Same shape as lx: the constructor forwards its bytes to fr, and b returns q.a's result.
 */
package com.google.android.gms.common;

final class ly extends fr {
  ly(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
