/*
 * Subclass of fr that passes its constructor bytes to fr and overrides b to return q.a's result.
 */
package com.google.android.gms.common;

final class hh extends fr {

    hh(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
