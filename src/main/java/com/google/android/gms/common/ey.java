/*
 * b() returns q.a's result, which is always an empty byte array.
 */
package com.google.android.gms.common;

final class ey extends fr {
    ey(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
