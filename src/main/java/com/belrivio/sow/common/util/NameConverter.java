/*
 * Converts underscore-separated names to PascalCase or camelCase, lowercasing all but the first
 * letter of each part; e.g. "USER_ID" gives "UserId" and "userId".
 */
package com.belrivio.sow.common.util;

public class NameConverter
{
    public static String toPascalCase(String name)
    {
        String[] nameParts = name.split("_");
        String result = "";

        for (String part : nameParts)
        {
            result += capitalize(part);
        }

        return result;
    }

    public static String toCamelCase(String name)
    {
        String result = toPascalCase(name);

        return result.substring(0, 1).toLowerCase() + result.substring(1);
    }

    static String capitalize(String source)
    {
        // Each part must be non-empty: substring(0, 1) throws on an empty part, such as one from a
        // leading or doubled underscore.
        return source.substring(0, 1).toUpperCase() + source.substring(1).toLowerCase();
    }
}
