package com.belrivio.sow.common.model;

/**
 * CityInfo implements this, and its getWatchtowerLevel() returns the wall count.
 */
public interface Identity {
  int ownerId();
  int getWatchtowerLevel();
  String pushToken();
}
