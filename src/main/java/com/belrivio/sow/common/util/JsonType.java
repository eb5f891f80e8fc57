/*
 * Gives a list field's element class; value wins unless left as Object.
 */
package com.belrivio.sow.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonType
{
    Class<?> type() default Object.class;

    Class<?> value() default Object.class;
}
