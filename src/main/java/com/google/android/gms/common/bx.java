/*
 * Subclass of fr used as the second entry of bv's array; b() recomputes q.a on every call.
 */
package com.google.android.gms.common;

final class bx extends fr {
    bx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
