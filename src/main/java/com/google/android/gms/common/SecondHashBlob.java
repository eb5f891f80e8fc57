/*
 * build() returns ByteCodec.decode's result, always an empty byte array.
 */
package com.google.android.gms.common;

final class SecondHashBlob extends ByteBlob {
   SecondHashBlob(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] build() {
      return ByteCodec.decode("");
   }
}
