/*
 * Subclasses fr: constructor bytes go to fr, and b returns q.a's result.
 */
package com.google.android.gms.common;

final class iw extends fr {
    iw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
