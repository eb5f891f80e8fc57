/*
 * build() returns ByteCodec.decode's result, always an empty byte array.
 */
package com.google.android.gms.common;

final class FirstHashBlob extends ByteBlob {
   FirstHashBlob(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] build() {
      return ByteCodec.decode("");
   }
}
