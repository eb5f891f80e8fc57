/*
 * Subclass of fr that passes its constructor bytes up to fr and overrides b to return the result
 * of q.a.
 */
package com.google.android.gms.common;

final class ix extends fr {
    ix(byte[] raw) {
        super(raw);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
