package com.galdano.sdk.helpers;

import java.util.Calendar;

/**
 * Date comparisons.
 */
public class TimeHelpers {

    /**
     * Whether both times (milliseconds since the epoch) fall on the same local calendar day.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
}
