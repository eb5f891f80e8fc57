/*
 * build() passes through ByteCodec.decode to q.a, which always returns an empty array.
 */
package com.google.android.gms.common;

final class SecondVerifierBlob extends ByteBlob {
   SecondVerifierBlob(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] build() {
      return ByteCodec.decode("");
   }
}
