package com.google.android.gms.common;

/**
 * Holds one static, fixed-size array of three q entries: one hj, one hk and one hl, each built
 * from q.a's result.
 */
final class hi {

    static final q[] a = {
        new hj(q.a("")),
        new hk(q.a("")),
        new hl(q.a(""))
    };
}
