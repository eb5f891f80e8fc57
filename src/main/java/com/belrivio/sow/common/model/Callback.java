/*
 * Generic single-method consumer that receives one value of type T.
 */
package com.belrivio.sow.common.model;

public interface Callback<T> {
  void accept(T value);
}
