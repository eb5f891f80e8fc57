/*
 * Renames a field's JSON key; a non-empty value wins over name.
 */
package com.belrivio.sow.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonName
{
    String name() default "";

    String value() default "";
}
