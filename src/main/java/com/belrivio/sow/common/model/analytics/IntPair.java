/*
 * Mutable pair of ints with factory helpers and two functions that shift a target into a fixed
 * offset band.
 */
package com.belrivio.sow.common.model.analytics;

public class IntPair implements BoundedPair{

    public int first;
    public int second;

    public static IntPair of(int first, int second){
        IntPair ip = new IntPair();
        ip.first = first;
        ip.second = second;
        return ip;
    }

    /**
     * first stays at the int default of 0.
     */
    public static IntPair ofSecond(int second){
        IntPair ip = new IntPair();
        ip.second = second;
        return ip;
    }

    public static int offsetBand1(int target){
        return 1000000000+target;
    }

    /**
     * Adds two billion, so offsetBand2(5) gives 2000000005; any target above 147483647 overflows
     * int and wraps negative.
     */
    public static int offsetBand2(int target){
        return 2000000000+target;
    }

    @Override
    public int getFirst() {
        return first;
    }

    @Override
    public int getSecond() {
        return second;
    }

}
