/*
 * Extends fr; hc builds one hd from q.a bytes, and its b override returns a further byte array
 * from q.a.
 */
package com.google.android.gms.common;

final class hd extends fr {
  hd(byte[] initializationVector) {
    super(initializationVector);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
