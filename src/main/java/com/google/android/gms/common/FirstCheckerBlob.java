/*
 * build() returns ByteCodec.decode's result, which q.a always makes an empty array.
 */
package com.google.android.gms.common;

final class FirstCheckerBlob extends ByteBlob {
   FirstCheckerBlob(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] build() {
      return ByteCodec.decode("");
   }
}
