/*
 * Checks the Base64 encoder and decoder by round trips: each padding case, bytes above 0x7f,
 * encoding a slice that starts at an offset, and rejection of input that is not made of whole
 * four-character groups.
 */
package com.belrivio.sow.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {
    @Test
    public void encodesAndDecodesEachPaddingCase() {
        // Three input bytes give four characters with no padding; two bytes give three characters
        // and one '='; one byte gives two characters and '=='. Empty input maps to the empty
        // string both ways.
        String[][] cases = { { "Man", "TWFu" }, { "Ma", "TWE=" }, { "M", "TQ==" }, { "", "" } };
        for (String[] c : cases) {
            byte[] bytes = c[0].getBytes(StandardCharsets.US_ASCII);
            assertEquals(c[1], Base64.encode(bytes));
            assertArrayEquals(bytes, Base64.decode(c[1]));
        }
    }

    @Test
    public void bytesWithTheHighBitSetSurviveTheRoundTrip() {
        // Java bytes are signed, so 0xff, 0x80 and 0xfe are negative values; the round trip must
        // still return every one of them unchanged.
        byte[] bytes = { (byte) 0xff, (byte) 0x80, 0x00, 0x7f, (byte) 0xfe };
        assertArrayEquals(bytes, Base64.decode(Base64.encode(bytes)));
    }

    @Test
    public void encodesTheRangeFromAnOffset() {
        // Offset 2 skips the two 'x' bytes. Length 3 then encodes "Man" and length 2 encodes "Ma",
        // matching the padding cases above.
        byte[] bytes = "xxMan".getBytes(StandardCharsets.US_ASCII);
        assertEquals("TWFu", Base64.encode(bytes, 2, 3));
        assertEquals("TWE=", Base64.encode(bytes, 2, 2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAStringWithoutFullGroups() {
        // Three characters are not a multiple of four.
        Base64.decode("TWF");
    }
}
