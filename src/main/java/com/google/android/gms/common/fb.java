/*
 * Subclass of fr whose b override returns the byte array built by q.a.
 */
package com.google.android.gms.common;

final class fb extends fr {

    fb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
