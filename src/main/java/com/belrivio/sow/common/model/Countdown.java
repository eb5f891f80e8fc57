package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;

/**
 * Three integer counters serialized under the single-letter keys m, o and t.
 */
public class Countdown {
  @JsonName( name = "m") public int mana;
  @JsonName( name = "o") public int oil;
  @JsonName( name = "t") public int total;
}
