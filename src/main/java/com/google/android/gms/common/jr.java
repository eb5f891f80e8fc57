/*
 * Forwards its constructor bytes to fr and overrides b to return what q.a produces; jp builds one
 * instance.
 */
package com.google.android.gms.common;

final class jr extends fr {
    jr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
