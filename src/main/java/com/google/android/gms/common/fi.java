/*
 * Holds one shared static array of exactly two q entries, an fj then an fk.
 */
package com.google.android.gms.common;

final class fi {

    static final q[] a = {new fj(q.a("")), new fk(q.a(""))};

}
