/*
 * Holds one shared static array of exactly two q entries, an fg then an fh.
 */
package com.google.android.gms.common;

final class ff {

    static final q[] a = {new fg(q.a("")), new fh(q.a(""))};

}
