/*
 * Final fr subclass that hands its constructor bytes to fr and answers b with q.a's result.
 */
package com.google.android.gms.common;

final class lv extends fr {
    lv(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return q.a("");
    }
}
