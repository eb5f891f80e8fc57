/*
 * Subclass of fr; the constructor passes its bytes up to fr, and b returns q.a's array.
 */
package com.google.android.gms.common;

final class fd extends fr {

    fd(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
