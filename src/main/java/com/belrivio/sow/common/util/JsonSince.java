/*
 * Sets the lowest toJson version in which the field is written.
 */
package com.belrivio.sow.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonSince
{
    int since() default 0x0000;
}
