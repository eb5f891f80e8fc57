/*
 * Maps classes to values with copy-on-write: put clones the map, adds the entry and swaps the
 * reference, so a map already read is never changed.
 */
package com.belrivio.sow.common.util;

import java.util.HashMap;

public class ClassMap<T> {
    private HashMap<Class<?>, T> map = new HashMap<Class<?>, T>();

    public boolean contains(Class<?> key) { return map.containsKey(key); }
    public T get(Class<?> key) { return map.get(key); }
    public void put(Class<?> key, T value)
    {
        @SuppressWarnings ("unchecked")
        HashMap<Class<?>, T> copy = (HashMap<Class<?>, T>)map.clone();
        copy.put(key, value);
        map = copy;
    }
}
