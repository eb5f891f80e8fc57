/*
 * ByteBlob subclass: the constructor bytes go to the superclass, while build ignores them and
 * returns ByteCodec's fixed decoding.
 */
package com.google.android.gms.common;

final class ByteArrayBlobB extends ByteBlob {
   ByteArrayBlobB(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] build() {
      return ByteCodec.decode("");
   }
}
