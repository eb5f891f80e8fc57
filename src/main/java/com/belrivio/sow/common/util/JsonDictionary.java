/*
 * Marks a map field with its key and element classes, given in that order.
 */
package com.belrivio.sow.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonDictionary
{
    Class<?>[] types() default { Object.class, Object.class };

    Class<?>[] value() default {};
}
