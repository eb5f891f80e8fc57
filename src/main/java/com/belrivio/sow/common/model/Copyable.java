package com.belrivio.sow.common.model;

/**
 * Interface for clonal object.
 *
 * @param <T> type for the object
 */
public interface Copyable<T> extends Cloneable {
  T clone();
}
