/*
 * Reads and writes single typed values (boolean, int, float, long, String) in the app's private
 * SharedPreferences files, and removes one key or a whole file. Each read and save first resolves
 * the file name: a null or empty pref selects PREF_SETTINGS_DEFAULT, so all callers that omit it
 * share one store. Reads return the caller's default when the key is absent. Saves go through
 * commit(), which writes before returning, so a read that follows sees the new value. No state is
 * kept between calls.
 */
package com.galdano.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class PrefsUtil {

    private static final String TAG = PrefsUtil.class.getSimpleName();

    /**
     * The fallback file name; because it is private, callers reach this file only by passing a
     * null or empty pref.
     */
    private static final String PREF_SETTINGS_DEFAULT = "PREF_SETTINGS_DEFAULT";

    private static final String CANT_READ_PREF = "Context is null, cannot read preference: ";
    private static final String CANT_WRITE_PREF = "Context is null, cannot write preference: ";

    /**
     * Returns defValue when the key is absent. With a null context and a non-empty key it logs an
     * error and returns defValue without touching storage. Example: readBool(ctx, null, "k", true)
     * on a fresh install reads PREF_SETTINGS_DEFAULT and returns true.
     */
    public static boolean readBool(@NonNull final Context context, final String pref,
            final String key, final boolean defValue) {

        boolean result = defValue;

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_READ_PREF + key);
        } else {
            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            // MODE_PRIVATE keeps the file readable only by this app or apps sharing its user ID.
            SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            // If the key already holds a value of another type, getBoolean throws
            // ClassCastException instead of returning defValue.
            result = prefs.getBoolean(key, defValue);
        }

        return result;
    }

    /**
     * Stores value under key in the resolved file; a null context with a non-empty key is logged
     * and nothing is written.
     */
    public static void saveBool(@NonNull final Context context, final String pref,
            final String key, final boolean value) {

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_WRITE_PREF + key);
        } else {

            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            // commit() writes synchronously, so the value is persisted before this method returns.
            editor.commit();
        }
    }

    /**
     * Same file resolution and null-context rule as readBool. For example, readInt(ctx, "",
     * "score", 0) reads the default file and yields 0 until saveInt stores a score.
     */
    public static int readInt(@NonNull final Context context, final String pref, final String key,
            final int defValue) {
        int result = defValue;

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_READ_PREF + key);
        } else {
            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            // A value stored under this key by saveLong or saveFloat is not converted; getInt
            // throws ClassCastException.
            result = prefs.getInt(key, defValue);
        }

        return result;
    }

    /**
     * Writes to the same file that readInt resolves for the same pref, so saving and then reading
     * with matching pref and key returns the saved value.
     */
    public static void saveInt(@NonNull final Context context, final String pref, final String key,
            final int value) {

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_WRITE_PREF + key);
        } else {

            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();

        }
    }

    /**
     * Float counterpart of readInt, with the same file and null-context rules.
     */
    public static float readFloat(@NonNull final Context context, final String pref, final String key,
            final float defValue) {
        float result = defValue;

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_READ_PREF + key);
        } else {
            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            result = prefs.getFloat(key, defValue);
        }

        return result;
    }

    public static void saveFloat(@NonNull final Context ctx, final String pref, final String key,
            final float value) {

        if (ctx == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_WRITE_PREF + key);
        } else {

            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences prefs = ctx.getSharedPreferences(preference, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            editor.commit();

        }
    }

    /**
     * Long counterpart, needed for values beyond int range: epoch milliseconds exceed
     * Integer.MAX_VALUE (2,147,483,647), though 86,400,000 would fit.
     */
    public static long readLong(@NonNull final Context context, final String pref, final String key,
            final long defValue) {
        long result = defValue;

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_READ_PREF + key);
        } else {

            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            result = prefs.getLong(key, defValue);
        }

        return result;

    }

    public static void saveLong(@NonNull final Context context, final String pref, final String key,
            final long value) {
        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_WRITE_PREF + key);
        } else {

            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences prefs = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.commit();

        }
    }

    /**
     * Returns defValue when the key is absent, and defValue may itself be null.
     */
    public static String readString(@NonNull final Context context, final String pref, final String key,
            final String defValue) {

        String result = defValue;

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_READ_PREF + key);
        } else {

            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences preferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            result = preferences.getString(key, defValue);

        }

        return result;
    }

    /**
     * Passing a null value to putString removes the key, per SharedPreferences.Editor, so a later
     * readString returns its default.
     */
    public static void saveString(@NonNull final Context context, final String pref, final String key,
            final String value) {

        if (context == null && key != null && !key.isEmpty()) {
            CLog.e(TAG, CANT_WRITE_PREF + key);
        } else {

            String preference = PREF_SETTINGS_DEFAULT;

            if (pref != null && !pref.isEmpty()) {
                preference = pref;
            }

            SharedPreferences preferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Removes one key from the resolved file. Unlike the read and save methods, this checks a null
     * context on its own, whatever the key.
     */
    public static void clearPreferencesByKey(@NonNull final Context context, final String pref, final String key) {

        // Logged through CLog.i, so this appears only while Constants.LOG is true.
        CLog.i(TAG, "clearPreferencesByKey(" + pref + ", " + key + ")");

        String preference = PREF_SETTINGS_DEFAULT;

        if (pref != null && !pref.isEmpty()) {
            preference = pref;
        }

        if (context != null) {

            SharedPreferences preferences = context.getSharedPreferences(preference, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        } else {
            CLog.e(TAG, "Content is null, cannot clear preferences");
        }

    }

    /**
     * Empties every key in the file named pref. pref is used as given, without the fallback to
     * PREF_SETTINGS_DEFAULT that the other methods apply.
     */
    public static void clearPreferences(@NonNull final Context context, final String pref) {

        CLog.i(TAG, "clearPreferences(" + pref + ")");

        if (context != null) {

            SharedPreferences preferences = context.getSharedPreferences(pref, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
        } else {
            CLog.e(TAG, "Content is null, cannot clear preferences");
        }

    }
}
