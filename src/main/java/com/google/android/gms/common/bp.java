/*
 * Holds a static two-entry q array, built once when bp initializes, with a bq first and a br
 * second.
 */
package com.google.android.gms.common;

final class bp {
    static final q[] a = {new bq(q.a("")), new br(q.a(""))};
}
