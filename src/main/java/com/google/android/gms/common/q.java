package com.google.android.gms.common;

abstract class q extends ByteCodec {
    // The package's byte strings were blanked at the source; nothing is decoded here.
    static byte[] a(String s) {
        return new byte[0];
    }
}
