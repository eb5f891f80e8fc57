/*
 * Passes log calls through to android.util.Log. The v, d, i and w variants print only while
 * Constants.LOG is true, and the e variants ignore that flag. A null message is dropped, or
 * replaced when an exception accompanies it.
 */
package com.galdano.sdk.utils;

import android.util.Log;

public class CLog {

    public static void v(final String classtag, final String message) {
        if (Constants.LOG) {
            Log.v(classtag, message);
        }
    }

    public static void d(final String classtag, final String message) {
        if (Constants.LOG) {
            Log.d(classtag, message);
        }
    }

    public static void i(final String classtag, final String message) {
        if (Constants.LOG) {
            Log.i(classtag, message);
        }
    }

    public static void w(final String classtag, final String message) {
        if (Constants.LOG) {
            Log.w(classtag, message);
        }
    }

    /**
     * A null message logs nothing, since Log.e is skipped entirely.
     */
    public static void e(String classtag, String message) {

        if (message != null) {
            Log.e(classtag, message);
        }
    }

    /**
     * With a null message the exception and its stack trace are still logged, under a placeholder
     * text.
     */
    public static void e(String classtag, String message, Exception e) {

        if (message != null) {
            Log.e(classtag, message, e);
        } else {
            Log.e(classtag, "no message", e);
        }
    }
}
