/*
 * Compares values with equals and renders them through MessageFormat's default formatting.
 */
package com.belrivio.sow.util;

import java.text.MessageFormat;

final class ObjectValueFormatter implements ValueFormatter {

    @Override
    public boolean isEqual(Object value1, Object value2) {
        return value1.equals(value2);
    }

    @Override
    public String format(Object value) {
        return MessageFormat.format("{0}", value);
    }

}
