/*
 * b() returns q.a's result, which is always an empty byte array.
 */
package com.google.android.gms.common;

final class hj extends fr {
    hj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
