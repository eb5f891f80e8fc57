/*
 * One point of the time price table: a duration in seconds and its price.
 */
package com.belrivio.sow.common.model;

public class TimePrice implements RawDataStructure {
    public int sec;

    public int price;
}
