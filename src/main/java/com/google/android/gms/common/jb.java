/*
 * Subclass of fr that passes its constructor bytes up to fr; b returns a value from q.a.
 */
package com.google.android.gms.common;

final class jb extends fr {
    jb(byte[] raw) {
        super(raw);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
