/*
 * Mutable key and value pair whose natural order is its key's order, so sorting pairs sorts them
 * by key.
 */
package com.belrivio.sow.common.util;

public class KeyValue<TKey extends Comparable<TKey>, TValue> implements Comparable
{
    private TKey key;
    private TValue value;

    @Override
    public int compareTo(Object another)
    {
        // The unchecked cast throws ClassCastException for a non-KeyValue, and a null key throws
        // NullPointerException.
        return compareByKey((KeyValue<TKey, TValue>)another);
    }

    public KeyValue() {}

    public KeyValue(TKey k, TValue v) {
        key = k;
        value = v;
    }

    public TKey getKey() { return key; }
    public void setKey(TKey key) { this.key = key; }

    public TValue getValue() { return value; }
    public void setValue(TValue value) { this.value = value; }

    public int compareByKey(KeyValue<TKey, TValue> other) {
        return key.compareTo(other.key);
    }
}
