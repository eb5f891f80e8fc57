/*
 * Subclass of fr whose constructor forwards its bytes and whose b calls q.a on each invocation.
 */
package com.google.android.gms.common;

final class ma extends fr {
  ma(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return q.a("");
  }
}
