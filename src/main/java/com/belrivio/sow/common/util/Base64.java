/*
 * Encodes bytes as padded Base64 text and decodes such text back, using the ALPHABET string in
 * both directions. encode packs each three bytes into a 24-bit integer and emits four 6-bit
 * indexes, then pads a one- or two-byte tail with "=". decode counts trailing "=" to size its
 * output, then reverses the packing four characters at a time.
 */
package com.belrivio.sow.common.util;

public class Base64 {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static String encode(byte[] data, int offset, int length) {
        // Capacity is the exact output length, because every started group of three bytes becomes
        // four characters; e.g. length 4 gives (4 + 2) / 3 * 4 = 8.
        StringBuilder builder = new StringBuilder((length + 2) / 3 * 4);

        int i = offset;

        for (; i + 2 < offset + length; i += 3) {
            // The masks undo sign extension of Java's signed bytes; e.g. "Man" (0x4D 0x61 0x6E)
            // packs to 0x4D616E, giving indexes 19, 22, 5, 46, which is "TWFu".
            int v = (((data[i] << 16) & 0x00ff0000) | ((data[i + 1] << 8) & 0x0000ff00) | (data[i + 2] & 0x000000ff));

            builder.append(ALPHABET.charAt((v >> 18) & 0x0000003F));
            builder.append(ALPHABET.charAt((v >> 12) & 0x0000003F));
            builder.append(ALPHABET.charAt((v >> 6) & 0x0000003F));
            builder.append(ALPHABET.charAt(v & 0x0000003F));
        }

        int end = i;

        // Two leftover bytes give three characters plus one "=", one leftover byte gives two
        // characters plus "==", and no leftover adds nothing.
        if (end + 1 < offset + length) {
            int v = (((data[end] << 16) & 0x00ff0000) | ((data[end + 1] << 8) & 0x0000ff00));

            builder.append(ALPHABET.charAt((v >> 18) & 0x0000003F));
            builder.append(ALPHABET.charAt((v >> 12) & 0x0000003F));
            builder.append(ALPHABET.charAt((v >> 6) & 0x0000003F));
            builder.append("=");
        } else if (end < offset + length) {
            int v = (((data[end] << 16) & 0x00ff0000));

            builder.append(ALPHABET.charAt((v >> 18) & 0x0000003F));
            builder.append(ALPHABET.charAt((v >> 12) & 0x0000003F));
            builder.append("==");
        }

        return builder.toString();
    }

    public static String encode(byte[] data) {
        return encode(data, 0, data.length);
    }

    public static byte[] decode(String source) {
        int equal = 0;
        for (int i = 0; i < source.length() && source.charAt(source.length() - i - 1) == '='; i++) {
            equal++;
        }

        if (source.length() % 4 != 0) {
            throw new IllegalArgumentException("string doesn't have valid paddings");
        }

        // Each "=" marks one missing byte in the last group; e.g. "TQ==" gives 4 / 4 * 3 - 2 = 1
        // byte, which case 2 builds from T=19 and Q=16 as 0x4D.
        byte[] output = new byte[source.length() / 4 * 3 - equal];
        int position = 0;
        int count = 0;

        // Only full groups are decoded here; when padding exists the last group is left to the
        // switch, and an empty string returns an empty array.
        while (count + 2 < output.length) {
            int v = (ALPHABET.indexOf(source.charAt(position)) << 18) | (ALPHABET.indexOf(source.charAt(position + 1)) << 12) | (ALPHABET.indexOf(source.charAt(position + 2)) << 6) | (ALPHABET.indexOf(source.charAt(position + 3)));
            output[count] = (byte) (v >> 16);
            output[count + 1] = (byte) (v >> 8);
            output[count + 2] = (byte) v;
            count += 3;
            position += 4;
        }

        switch (equal) {
            case 2: {
                int v = (ALPHABET.indexOf(source.charAt(position)) << 18) | (ALPHABET.indexOf(source.charAt(position + 1)) << 12);
                output[count] = (byte) (v >> 16);
                break;
            }

            case 1: {
                int v = (ALPHABET.indexOf(source.charAt(position)) << 18) | (ALPHABET.indexOf(source.charAt(position + 1)) << 12) | (ALPHABET.indexOf(source.charAt(position + 2)) << 6);
                output[count] = (byte) (v >> 16);
                count += 1;
                output[count] = (byte) (v >> 8);
                break;
            }
        }

        return output;
    }

}
