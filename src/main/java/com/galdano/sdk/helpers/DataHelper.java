/*
 * Static input checks and formatting: regex checks on e-mail and username shape, a password rule
 * that also needs a matching repeat, an MD5 digest as lowercase hex, and a float shown with at
 * most two decimals. No state is kept, so each method stands alone.
 */
package com.galdano.sdk.helpers;

import com.galdano.sdk.utils.CLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class DataHelper {

    public static boolean validateEmail(String email) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
        return pattern.matcher(email).matches();
    }

    public static boolean validateUsername(String username) {
        // Length is tested first, so the regex runs only for 4 to 12 characters; only ASCII
        // letters and digits pass.
        return username.length() >= 4 && username.length() <= 12 && Pattern.compile("^[a-zA-Z0-9]*$").matcher(username).matches();
    }

    public static boolean validatePassword(String password, String passwordRepeat) {
        // Needs six or more characters, no spaces and an exact match with the repeat; "abc 123"
        // fails on the space.
        return !(password.isEmpty() || password.contains(" ") || password.length() < 6 || !password.equals(passwordRepeat));
    }

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF gives a value from 0 to 255, so byte 0x05 becomes "5" and is
                // padded below to "05".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;

                hexString.append(h);
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            CLog.e("Axeso5", e.getMessage());
        }
        return "";
    }

    public static String roundFloat(float value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "US"));
        // "#.##" keeps at most two decimals and drops trailing zeros, so 3.14159f gives "3.14" and
        // 2.0f gives "2"; the US symbols make '.' the separator whatever the device locale.
        DecimalFormat df = new DecimalFormat("#.##", symbols);
        return df.format(value);
    }
}
