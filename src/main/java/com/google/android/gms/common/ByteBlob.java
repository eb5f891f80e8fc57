package com.google.android.gms.common;

// fr under another name: build is b.
abstract class ByteBlob extends fr {
   ByteBlob(byte[] bytes) {
      super(bytes);
   }

   protected abstract byte[] build();

   @Override
   protected byte[] b() {
      return build();
   }
}
