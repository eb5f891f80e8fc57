/*
 * Named int constants for zero, one, ten and one hundred.
 */
package com.belrivio.sow.common;

/**
 * 숫자 관련 상수
 *
 */
public class NumericConstants {

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TEN = 10;
    public static final int HUNDRED = 100;

}
