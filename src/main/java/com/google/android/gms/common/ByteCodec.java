package com.google.android.gms.common;

// Another name for q's byte strings: decode is q.a.
abstract class ByteCodec {
   static byte[] decode(String s) {
      return q.a(s);
   }
}
