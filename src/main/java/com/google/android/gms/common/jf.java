/*
 * Subclass of fr; its b() override returns the result of q.a on a literal.
 */
package com.google.android.gms.common;

final class jf extends fr {
    jf(byte[] copy) { super(copy); }
    @Override protected byte[] b() {
        return q.a("");
    }
}
