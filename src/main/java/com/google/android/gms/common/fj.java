/*
 * b() returns q.a's result, which is always an empty byte array.
 */
package com.google.android.gms.common;

final class fj extends fr {
    fj(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
