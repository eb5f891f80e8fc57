/*
 * Subclasses fr, passing the constructor's bytes up and overriding b to return q.a's result.
 */
package com.google.android.gms.common;

final class iq extends fr {
    iq(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
