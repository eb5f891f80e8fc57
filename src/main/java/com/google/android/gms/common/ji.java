/*
 * Forwards its constructor bytes to fr and overrides b to return what q.a produces.
 */
package com.google.android.gms.common;

final class ji extends fr {
    ji(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
