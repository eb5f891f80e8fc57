/*
 * A single-method supplier that returns a value of type T on demand.
 */
package com.belrivio.sow.common.model;

public interface Provider<T> {
    T            get         ();
}
