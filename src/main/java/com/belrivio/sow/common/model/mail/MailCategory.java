package com.belrivio.sow.common.model.mail;

import com.belrivio.sow.common.i18n.TextManager;

/**
 * Enumerates the three mail categories with fixed numeric values, lookup by value, and a localized
 * name from the enum text bundle.
 */
public enum MailCategory {
    NOTICE(1),
    REPORT(2),
    LETTER(3);

    private final int value;
    MailCategory(int value) {
        this.value = value;
        CategoryCounter.count = value + 1;
    }

    public static int getCount() {
        return 3;
    }

    public static MailCategory fromValue(int value) {
        for (MailCategory type : MailCategory.values())  {
            if (type.value == value) {
                return type;
            }
        }
        // Unknown values such as 0 or 4 give null rather than an exception.
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getLocalizedName() {
        return TextManager.getText("enum", String.format("MailCategory.%s.name", this.name()));
    }
}
