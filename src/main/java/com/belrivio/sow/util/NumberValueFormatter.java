/*
 * Checks whether two int values would look the same once shortened for display.
 */
package com.belrivio.sow.util;

import com.belrivio.sow.common.i18n.TextManager;

final class NumberValueFormatter implements ValueFormatter {

    @Override
    public boolean isEqual(Object value1, Object value2) {
        boolean result = true;
        int number1 = (int) value1;
        int number2 = (int) value2;
        // Two negatives are compared by their magnitudes; one negative and one non-negative value
        // are never equal.
        if (number1 < 0 && number2 < 0) {
            return isEqual(-number1, -number2);
        } else if (number1 >= 0 && number2 < 0 || number1 < 0 && number2 >= 0) {
            return false;
        } else if (number1 < 10000 && number2 < 10000) {
            // Below 10000 both values are shown in full, so only exact equality counts.
            result = number1 == number2;
        } else if (TextManager.getLocale().getLanguage().equals("ko")
                && number1 >= 10000000 && number1 < 100000000
                && number2 >= 10000000 && number2 < 100000000) {
            // In Korean these values are shown in units of 10000, so 12,340,000 and 12,349,999
            // count as equal.
            result = number1 / 10000 == number2 / 10000;
        } else {
            // Drops trailing digits until one value falls below 10000: 1234560 and 1234569 both
            // reduce to 12345 and are equal, while 123456 and 123499 reduce to 12345 and 12349.
            while (number1 >= 10000 && number2 >= 10000) {
                number1 /= 10;
                number2 /= 10;
            }
            result = number1 == number2;
        }

        return result;
    }

    @Override
    public String format(Object value) {
        return TextFormatter.formatNumber((int) value);
    }

}
