/*
 * Subclass of fr used as the first entry of bv's array; b() recomputes q.a on every call.
 */
package com.google.android.gms.common;

final class bw extends fr {
    bw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
