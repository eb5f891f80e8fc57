/*
 * Tags a field with view bits; JsonMapper skips any field whose bits include VIEW_SECOND, as the
 * VIEW_ALL default does.
 */
package com.belrivio.sow.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonView
{
    public static final int VIEW_FIRST  = 1;
    public static final int VIEW_SECOND = 2;
    public static final int VIEW_ALL    = 0xFFFF;

    int views() default VIEW_ALL;
}
