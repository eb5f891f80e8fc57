/*
 * Implements fr's b() with q.a, which always returns an empty array.
 */
package com.google.android.gms.common;

final class jl extends fr {
    jl(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
