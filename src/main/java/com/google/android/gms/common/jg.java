/*
 * Static two-element q array holding one jh and one ji, each built from q.a output.
 */
package com.google.android.gms.common;

final class jg {
    static final q[] a = {
        new jh(q.a("")),
        new ji(q.a(""))
    };
}
