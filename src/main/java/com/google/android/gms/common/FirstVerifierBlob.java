/*
 * build() passes through ByteCodec.decode to q.a, which always returns an empty array.
 */
package com.google.android.gms.common;

final class FirstVerifierBlob extends ByteBlob {
   FirstVerifierBlob(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] build() {
      return ByteCodec.decode("");
   }
}
