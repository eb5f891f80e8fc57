/*
 * Verifies that localized text keys exist in TextManager and throws GameException on the first
 * missing key. Enum checks build keys of the form SimpleName.CONSTANT.name and
 * SimpleName.CONSTANT.desc in the enum group.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;

import java.util.EnumSet;

public class TextKeyChecker {
    public static void checkEnumKeys(Class<? extends Enum> clazz) {
        checkEnumFieldKeys(clazz,"name");
        checkEnumFieldKeys(clazz,"desc");
    }

    public static void checkEnumFieldKeys(Class<? extends Enum> clazz, String field) {
        // The cast lets the raw enum class be iterated as Enum values, and EnumSet yields the
        // constants in ordinal order.
        for (Enum e : (EnumSet<? extends Enum>) EnumSet.allOf(clazz)) {
            checkEnumKey(String.format("%s.%s.%s",clazz.getSimpleName(),e.name(),field));
        }
    }

    public static void checkEnumKey(String key) {
        requireKey("enum",key);
    }

    private static void requireKey(String group, String key) {
        if (!TextManager.hasText(group, key)) throw new GameException("Text key not found: "+key+" from "+group);
    }

    public static void checkNameKey(String group, String name) {
        // For the name sword, this requires the key sword.name in the given group.
        requireKey(group,String.format("%s.name",name));
    }

    public static void checkDescKey(String group, String name) {
        requireKey(group,String.format("%s.desc",name));
    }
}
