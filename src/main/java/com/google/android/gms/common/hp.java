package com.google.android.gms.common;

/**
 * Holds one static, fixed-size array of two q entries: one hq and one hr, each built from q.a's
 * result.
 */
final class hp {

    static final q[] a = {
        new hq(q.a("")),
        new hr(q.a(""))
    };
}
