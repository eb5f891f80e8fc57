/*
 * b() returns q.a's result, which is always an empty byte array.
 */
package com.google.android.gms.common;

final class jk extends fr {
    jk(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
