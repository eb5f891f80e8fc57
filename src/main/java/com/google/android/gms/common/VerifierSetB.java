package com.google.android.gms.common;

final class VerifierSetB {
   // Pair of blobs, each built from its own decoded bytes.
   static final ByteCodec[] checkers = new ByteCodec[]{new FirstCheckerBlob(ByteCodec.decode("")), new SecondCheckerBlob(ByteCodec.decode(""))};
}
