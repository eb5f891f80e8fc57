/*
 * Subclass of fr, instantiated in jg.a; b() returns q.a's result for a literal.
 */
package com.google.android.gms.common;

final class jh extends fr {
    jh(byte[] copy) { super(copy); }
    @Override protected byte[] b() {
        return q.a("");
    }
}
