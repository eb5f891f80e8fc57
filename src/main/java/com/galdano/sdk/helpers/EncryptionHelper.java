/*
 * Builds and checks hash-based tokens: encrypt hashes a string's bytes with SHA-256 and renders
 * them as uppercase hex, and validateEncryptedToken recomputes that hash over username, timestamp
 * and the build-time secret and compares it with a given token. A separate md5 gives a lowercase
 * hex MD5 digest.
 */
package com.galdano.sdk.helpers;

import com.galdano.sdk.BuildConfig;
import com.galdano.sdk.utils.CLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.MGF1ParameterSpec;

public class EncryptionHelper {

    private static final String HEX = "0123456789ABCDEF";

    public static String encrypt(String text) throws NoSuchAlgorithmException {
        return toHex(encrypt(text.getBytes()));
    }

    private static byte[] encrypt(byte[] clear) throws NoSuchAlgorithmException {
        // The spec's digest name is SHA-256, so the result is 32 bytes, or 64 hex characters.
        MessageDigest md = MessageDigest.getInstance(MGF1ParameterSpec.SHA256.getDigestAlgorithm());
        md.update(clear);
        return md.digest();
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuffer result = new StringBuffer(2 * bytes.length);
            for (int i = 0; i < bytes.length; ++i) {
                appendHex(result, bytes[i]);
            }
            return result.toString();
        }
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Writes the high nibble, then the low; the 0x0f mask undoes sign extension, so byte 0xAB
        // (-85) gives 'A' then 'B'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static String getSecret() {
        return BuildConfig.SECRET;
    }

    public static boolean validateEncryptedToken(String username, String timestamp, String token) {
        try {
            // Joined with no separator, in the order username, timestamp, secret.
            String encrypted = encrypt(username + timestamp + getSecret());
            // The match is byte-exact, so the token must be uppercase hex; isEqual's time does not
            // depend on where the bytes differ, and a null token gives false.
            return token != null && MessageDigest.isEqual(encrypted.getBytes("UTF-8"), token.getBytes("UTF-8"));
        } catch (Exception ex) {
            // Any exception is logged and treated as a mismatch.
            CLog.e("Axeso5", ex.getMessage());
        }
        return false;
    }

    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            CLog.e("Axeso5", e.getMessage());
        }
        return "";
    }
}
