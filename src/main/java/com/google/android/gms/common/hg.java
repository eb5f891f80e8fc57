/*
 * Subclass of fr that passes its constructor bytes to fr and overrides b to return q.a's result.
 */
package com.google.android.gms.common;

final class hg extends fr {

    hg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
