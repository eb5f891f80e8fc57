/*
 * Subclass of fr that passes its bytes to fr and takes b's bytes from q.a.
 */
package com.google.android.gms.common;

final class lx extends fr {
  lx(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
