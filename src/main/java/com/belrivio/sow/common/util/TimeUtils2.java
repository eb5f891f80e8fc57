/*
 * Static helpers that move between Date, epoch milliseconds, whole epoch seconds and day counts,
 * treating every day as a fixed number of milliseconds counted from the Unix epoch in UTC.
 */
package com.belrivio.sow.common.util;

import java.util.Date;

public class TimeUtils2
{
	public static final long MILLIS_PER_SECOND = 1000L;
	public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
	public static final long MILLIS_PER_HOUR   = MILLIS_PER_MINUTE * 60;
	public static final long MILLIS_PER_DAY    = MILLIS_PER_HOUR * 24;

	public static final long BASE_TIMESTAMP = 1471228928L;

	//Truncate to current day
	public static Date truncateToDay(Date timestamp)
	{
		// Integer division drops the time of day, giving midnight UTC rather than local midnight.
		long millis = timestamp.getTime() / MILLIS_PER_DAY * MILLIS_PER_DAY;

		return new Date(millis);
	}

	public static int truncateSecondsToDay(int seconds)
	{
		return seconds / 86400 * 86400;
	}

	public static int toDayNumber(Date timestamp)
	{
		long day = timestamp.getTime() / MILLIS_PER_DAY;

		return (int)day;
	}

	//Add constant time
	public static Date addMillis(Date timestamp, long millis)
	{
		return new Date(timestamp.getTime() + millis);
	}

	public static int add(int seconds1, int seconds2)
	{
		return seconds1 + seconds2;
	}

	//To seconds and back
	public static int toSeconds(Date date)
	{
		return (int)(date.getTime() / MILLIS_PER_SECOND);
	}

	public static Date fromSeconds(int seconds)
	{
		// The long constant makes the multiplication 64-bit, so large second counts don't overflow
		// int.
		return new Date(seconds * MILLIS_PER_SECOND);
	}

	//Create timestamp at 0:00:00 AM
	private static final int[] DAYS_BEFORE_MONTH = {
		0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334
	};

	private static final int[] DAYS_BEFORE_MONTH_LEAP = {
		0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335
	};

	public static Date fromDate(int year, int month, int day)
	{
		// Counts leap years after 1970 up to and including year, e.g. 1 for both 1972 and 1973.
		int leaps = (year/4 - year/100 + year/400) - (1970/4 - 1970/100 + 1970/400);
		boolean isLeapYear = (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
		long time = 365 * (year - 1970) + leaps;

		// month runs from 1 to 12; a leap year is already counted in leaps, hence one day less,
		// e.g. fromDate(1972, 1, 1) gives 730 + 1 + 0 + 1 - 2 = 730 days.
		time += isLeapYear ? DAYS_BEFORE_MONTH_LEAP[month - 1] + day - 2 : DAYS_BEFORE_MONTH[month - 1] + day - 1;
		time *= MILLIS_PER_DAY;

		return new Date(time);
	}
}
