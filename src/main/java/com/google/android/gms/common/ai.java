/*
 * Holds a static array of two q instances, one aj and one ak.
 */
package com.google.android.gms.common;

final class ai {
    static final q[] a = {new aj(q.a("")),
            new ak(q.a(""))};
}
