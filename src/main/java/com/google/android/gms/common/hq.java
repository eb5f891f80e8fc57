/*
 * Passes its constructor bytes up to fr and overrides b() to return the bytes produced by q.a.
 */
package com.google.android.gms.common;

final class hq extends fr {
    hq(final byte[] d) {
        super(d);
    }

    @Override
    protected final byte[] b() {
        return q.a("");
    }
}
