package com.google.android.gms.common;

/**
 * Holds one static, fixed-size array of two q entries: one hn and one ho, each built from q.a's
 * result.
 */
final class hm {

    static final q[] a = {
        new hn(q.a("")),
        new ho(q.a(""))
    };
}
