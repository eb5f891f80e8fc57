/*
 * Turns an int into display text according to a unit: unchanged, divided by 1000, or as a percent.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.GameException;

import java.text.MessageFormat;

public enum DisplayUnit {
    DIGIT,
    THOUSANDTH,
    HUNDRED_PERCENTAGE,
    THOUSAND_PERCENTAGE;

    /**
     * MessageFormat applies locale number formatting, so 12345 under DIGIT may print with
     * grouping. THOUSANDTH divides as integers, so 2500 shows "2". THOUSAND_PERCENTAGE divides as
     * a float, so 125 shows "12.5%".
     */
    public static String format(DisplayUnit unit, int value) {
        switch (unit) {
            case DIGIT:
                return MessageFormat.format("{0}", value);
            case THOUSANDTH:
                return MessageFormat.format("{0}", value / 1000);
            case HUNDRED_PERCENTAGE:
                return MessageFormat.format("{0}%", value);
            case THOUSAND_PERCENTAGE:
                return MessageFormat.format("{0}%", value / 10f);
            default:
                throw new GameException("invalid unit");
        }
    }
}
