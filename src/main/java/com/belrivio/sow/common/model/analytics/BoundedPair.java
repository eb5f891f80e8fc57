/*
 * Two-int getter contract; IntPair implements it over its public first and second fields.
 */
package com.belrivio.sow.common.model.analytics;

public interface BoundedPair{
    int getFirst();
    int getSecond();
}
