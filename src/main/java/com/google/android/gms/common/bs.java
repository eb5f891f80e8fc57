/*
 * Holds a static two-entry q array, built once when bs initializes, with a bt first and a bu
 * second.
 */
package com.google.android.gms.common;

final class bs {
    static final q[] a = {new bt(q.a("")), new bu(q.a(""))};
}
