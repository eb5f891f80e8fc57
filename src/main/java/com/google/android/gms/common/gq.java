/*
 * Subclass of fr that passes constructor bytes to super and overrides b().
 */
package com.google.android.gms.common;

final class gq extends fr {

    gq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }

}
