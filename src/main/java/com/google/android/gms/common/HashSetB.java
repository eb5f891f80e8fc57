package com.google.android.gms.common;

final class HashSetB {
   // Pair of blobs, each built from its own decoded bytes.
   static final ByteCodec[] digesters = new ByteCodec[]{new ByteArrayBlobB(ByteCodec.decode("")), new ByteArrayBlobC(ByteCodec.decode(""))};
}
