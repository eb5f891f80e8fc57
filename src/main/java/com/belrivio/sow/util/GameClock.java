/*
 * Measures time from a fixed epoch and converts between local and server time. syncServerTime
 * stores the difference between a server timestamp and local elapsed milliseconds; updateElapsed
 * takes a snapshot of local elapsed time. getServerSeconds and getServerMillis add the offset to
 * that snapshot, so they advance only when updateElapsed is called.
 */
package com.belrivio.sow.util;

import java.util.Calendar;
import java.util.TimeZone;

public class GameClock {
    private static long epochMillis; //stored in milliseconds
    private static long elapsedSinceSync;
    private static long serverOffset;

    // game epoch: 2014-01-01 GMT
    static {

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(2014, 0, 1);
        epochMillis = calendar.getTimeInMillis();
    }

    public static void syncServerTime(long serverTime) {
        // Offset is server time minus local time since the epoch, both in milliseconds.
        serverOffset = serverTime - (System.currentTimeMillis() - epochMillis);
    }

    public static void updateElapsed() {
        elapsedSinceSync = System.currentTimeMillis() - epochMillis;
    }

    public static int getSecondsSinceStart() {
        // Reads the live clock and ignores the server offset.
        return (int) ((System.currentTimeMillis() - epochMillis) / 1000);
    }

    public static int getServerSeconds() {
        return (int) ((elapsedSinceSync + serverOffset) / 1000);
    }

    public static long getServerMillis() {
        return elapsedSinceSync + serverOffset;
    }

    public static long getMillisAt(int serverSeconds) {
        // Inverse of the server clock: with an offset of 5000 ms, server second 10 maps to epoch +
        // 10000 - 5000 local milliseconds.
        return epochMillis + ((long) serverSeconds * 1000) - serverOffset;
    }

    public static int getServerOffsetSeconds() {
        return (int) (serverOffset / 1000);
    }

}
