/*
 * Extends fr: passes the constructor's byte array up to fr and answers b() with a fresh q.a
 * result.
 */
package com.google.android.gms.common;

final class eu extends fr {
    eu(byte[] b) {
        super(b);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
