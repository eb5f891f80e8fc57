package com.belrivio.sow.common.model;

/**
 * CityInfo implements this, and its capacity() returns the wall count.
 */
public interface Identity {
  int ownerId();
  int capacity();
  String pushToken();
}
