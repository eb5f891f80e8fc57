/*
 * Implements fr's b() with q.a, which always returns an empty array.
 */
package com.google.android.gms.common;

final class er extends fr {
    er(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
