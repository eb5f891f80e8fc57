package com.google.android.gms.common;

final class VerifierSetA {
   // Pair of blobs, each built from its own decoded bytes.
   static final ByteCodec[] verifiers = new ByteCodec[]{new FirstVerifierBlob(ByteCodec.decode("")), new SecondVerifierBlob(ByteCodec.decode(""))};
}
