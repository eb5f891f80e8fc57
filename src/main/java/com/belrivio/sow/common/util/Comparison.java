/*
 * Compares a T with a U and returns an int result.
 */
package com.belrivio.sow.common.util;

public interface Comparison<T, U>
{
    int compare(T lhs, U rhs);
}
