package com.belrivio.sow.common.util;

/**
 * Length and character checks for names and descriptions that players type.
 */
public class TextUtil {

    /**
     * Counts characters (code points), so a character outside the basic plane counts once. Null
     * counts as 0.
     */
    public static int length(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /**
     * Control characters (line breaks, tabs and the like) are not allowed in a name.
     */
    public static boolean containsInvalidChars(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
