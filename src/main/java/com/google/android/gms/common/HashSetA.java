package com.google.android.gms.common;

final class HashSetA {
   // Pair of blobs, each built from its own decoded bytes.
   static final ByteCodec[] hashers = new ByteCodec[]{new FirstHashBlob(ByteCodec.decode("")), new SecondHashBlob(ByteCodec.decode(""))};
}
