/*
 * Subclass of fr that passes its bytes straight to fr's constructor and recomputes b() from q.a on
 * every call.
 */
package com.google.android.gms.common;

final class bf extends fr {
    bf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
