/*
 * Extends fr; hc builds one he from q.a bytes for its array, and b returns another byte array from
 * q.a.
 */
package com.google.android.gms.common;

final class he extends fr {
  he(byte[] initializationVector) {
    super(initializationVector);
  }
  @Override
  protected byte[] b() {
    return q.a("");
  }
}
