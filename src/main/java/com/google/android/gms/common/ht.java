/*
 * Passes its constructor bytes up to fr; b() returns the byte array that q.a produces.
 */
package com.google.android.gms.common;

final class ht extends fr {
    ht(final byte[] d) {
        super(d);
    }

    @Override
    protected final byte[] b() {
        return q.a("");
    }
}
