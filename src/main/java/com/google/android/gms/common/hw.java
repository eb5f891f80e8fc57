/*
 * Subclass of fr that passes its byte array to fr's constructor and overrides b to return q.a
 * applied to a constant.
 */
package com.google.android.gms.common;

final class hw extends fr {

    hw(byte[] base64Cert) {
        super(base64Cert);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
