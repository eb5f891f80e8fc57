/*
 * Subclasses fr: the constructor bytes go to fr's constructor, and b is overridden with q.a's
 * result.
 */
package com.google.android.gms.common;

final class ir extends fr {
    ir(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
