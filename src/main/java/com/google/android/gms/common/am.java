/*
 * Subclass of fr, stored in al's array; b() returns bytes from q.a.
 */
package com.google.android.gms.common;

final class am extends fr {
    am(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
