/*
 * Subclass of fr built from a byte array; b() returns bytes from q.a.
 */
package com.google.android.gms.common;

final class ah extends fr {
    ah(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
