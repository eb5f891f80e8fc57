/*
 * Keeps every data record in one array indexed by id, filled by the loaders that data classes
 * register as they initialise. reload runs all loaders again into a new array and swaps it in
 * whole.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.GameException;

import java.util.ArrayList;

public class DataRegistry {
    private static final int MAX_ID = 150000;
    /**
     * Ids must lie from 0 to 149999; fillRegistry rejects any other.
     */
    private static DataRecord registry[] = new DataRecord[MAX_ID];

    private static final ArrayList<Provider<DataRecord[]>> loaders = new ArrayList<>();

    public static void reload() {
        DataRecord newRegistry[] = new DataRecord[MAX_ID];

        synchronized (loaders) {
            for (Provider<DataRecord[]> loader : loaders) {
                fillRegistry(newRegistry, loader.get());
            }
            // The swap happens only after every loader succeeds, so a failing loader or duplicate
            // leaves the previous array in use.
            registry = newRegistry;
        }
    }

    private static void fillRegistry(DataRecord[] registry, DataRecord[] contents) {
        for (DataRecord record : contents) {
            int id = record.getId();
            if (id < 0 || id >= MAX_ID) {
                throw new GameException("Invalid data ID: " + id);
            }
            if (registry[id] != null) {
                throw new GameException("Duplicated data ID: " + id);
            }
            registry[id] = record;
        }
    }

    public static void register(Provider<DataRecord[]> loader) {
        synchronized (loaders) {
            loaders.add(loader);
            // Fills the current array at once, so an id already taken by an earlier loader throws
            // here.
            fillRegistry(registry, loader.get());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getById(int id) {
        // The cast is unchecked, so a wrong expected type fails only where the caller uses the
        // result; an id outside the array throws.
        return (T) registry[id];
    }

    public static boolean isItemId(int id) {
        // True for ids 10000 to 19999.
        return id / 10000 == 1;
    }

    public static boolean isFieldId(int id) {
        // True for ids 50000 to 99999.
        return id / 50000 == 1;
    }
}
