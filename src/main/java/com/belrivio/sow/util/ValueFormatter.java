/*
 * Compares two values as they would appear on screen and renders one as text.
 */
package com.belrivio.sow.util;

public interface ValueFormatter {

    boolean isEqual(Object a, Object b);
    String format(Object value);

}
