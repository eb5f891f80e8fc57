/*
 * Base for this package's byte classes: each subclass supplies its bytes through b().
 */
package com.google.android.gms.common;

abstract class fr extends q {
    fr(byte[] bytes) {
    }

    protected abstract byte[] b();
}
