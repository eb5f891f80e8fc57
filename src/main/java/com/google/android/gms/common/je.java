/*
 * Subclass of fr whose b() override returns whatever q.a yields for a constant string.
 */
package com.google.android.gms.common;

final class je extends fr {
    je(byte[] copy) { super(copy); }
    @Override protected byte[] b() {
        return q.a("");
    }
}
